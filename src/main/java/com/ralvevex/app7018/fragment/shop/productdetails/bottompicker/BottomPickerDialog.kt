/*
 * Shows a bottom sheet where the user picks a product's options, then hands the chosen dimension
 * back through a callback. newInstance stores the callback in a field and the product in the
 * arguments. onCreate takes the host as MenuActivity, and onViewCreated reads the product back,
 * styles the confirm button through the shop template and builds an OptionsController over the
 * values recycler. Confirming reports the selection only once every option is chosen; otherwise an
 * error toast is shown.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomPickerDialog : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController
    private lateinit var optionsController: OptionsController
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
    private var productModel: BaseProductModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val menuActivity = activity
        // The cast throws if the host activity is not a MenuActivity, so this dialog must be shown
        // from that activity.
        menuController = menuActivity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productModel = arguments?.getParcelable(DIMENSIONS_LIST_PREF)
        val shopTemplate = menuController.shopTemplate
        val confirmPickButton = requireView().findViewById<Button>(R.id.confirmPickBtn)
        shopTemplate.initConfirmPickButton(confirmPickButton, menuController, resources)
        val valuesRecycler = view.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        // optionsController is created only when the arguments carry a product.
        productModel?.let {
            optionsController = OptionsController(it, valuesRecycler, menuController)
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onConfirmClicked() }
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun onConfirmClicked() {
        // Dismissal needs a choice for every option; with any left open the sheet stays up and
        // only shows the toast.
        if (!optionsController.hasUnselectedOption) {
            // The callback is held only in a field, not in the arguments, so a fragment re-created
            // by the system has none and the price update is skipped.
            if (::onDimensionItemSelected.isInitialized) {
                onDimensionItemSelected.updatePrice(optionsController.getSelectedDimension())
            }
            dismiss()
        } else {
            context?.let { showErrorToast(it, R.string.CHOSE_ALL_OPTIONS) }
        }
    }

    companion object {
        val TAG: String = BottomPickerDialog::class.java.name
        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"

        @JvmStatic
        fun newInstance(productModel: BaseProductModel,
                        onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected): BottomPickerDialog {
            return BottomPickerDialog().apply {
                // This is set on the instance directly, so it never passes through the Bundle.
                this.onDimensionItemSelected = onDimensionItemSelected
                arguments = Bundle().apply { putParcelable(DIMENSIONS_LIST_PREF, productModel) }
            }
        }
    }
}
