/*
 * Bottom sheet that shows a category's additional services in a horizontal list, with a Next
 * button. setAdditions must run before the sheet is shown, because it fills the arguments that
 * onViewCreated reads. All three listeners must be set first as well: the item-click listener is
 * bound into the adapter when the view is built, the Next listener gets the category name and
 * description, and the collapse listener is told on every dismissal. The MenuController comes from
 * the hosting activity in onAttach and supplies the adapter and the button gradient.
 */
package com.ralvevex.app7018.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app7018.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {

    companion object {

        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Creates the sheet with no arguments, so setAdditions must follow. Otherwise the non-null
         * reads in onViewCreated throw.
         */
        fun newInstance(): SubstanceBookingAdditionalServicesPanelFragment {
            val fragment = SubstanceBookingAdditionalServicesPanelFragment()
            return fragment
        }
    }

    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)
    private lateinit var menuController: MenuController

    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter

    /**
     * Each of these lateinit listeners throws UninitializedPropertyAccessException if it is used
     * before its setter runs. The item-click one is needed by onViewCreated, the Next one on click
     * and the collapse one on dismissal.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener

    private lateinit var categoryName: String
    private lateinit var description: String

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")

        // onAttach runs before onViewCreated, so the controller is ready for the adapter and the
        // button background.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
         return inflater.inflate(
                R.layout.fragment_booking_additional_services_panel, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setAdditionalServices below, because that call needs the lateinit adapter
        // this creates.
        initAdditionalRecyclerView()

        // A missing arguments bundle or category name throws here. A missing description becomes
        // an empty string instead.
        categoryName = arguments?.getString(EXTRA_CATEGORY_NAME)!!
        description = arguments?.getString(EXTRA_DESCRIPTION) ?: ""

        nextBtn.background = substanceButtonBg(nextBtn.resources, menuController.brandGradient)
        nextBtn.setOnClickListener {
            // Passes the values read when the view was created, not any later setAdditions call.
            onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked(categoryName, description)
        }

        // These are the services stored by setAdditions, handed to the adapter on each view
        // creation.
        val additionalServices = arguments!!.getParcelableArrayList<AdditionalService>(EXTRA_ADDITIONAL_SERVICES)
        additionalRecyclerAdapter.setAdditionalServices(additionalServices)
        additionalRecyclerAdapter.unSelectAll()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal of the dialog, however it was closed.
        onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.apply {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The method reference binds the listener object held at this moment, so setting a new
            // listener afterwards does not reach the adapter.
            additionalRecyclerAdapter = AdditionalServiceAdapter(menuController,
                    onAdditionalServiceItemClickListener::onAdditionalServiceItemClick)
            addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = additionalRecyclerAdapter
        }
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    /**
     * Replaces the whole arguments bundle, so call it before the sheet is shown.
     */
    fun setAdditions(additionalServices: List<AdditionalService>, categoryName: String, description: String) {
        arguments = Bundle().apply {
            // The cast succeeds only if the list really is an ArrayList; any other List
            // implementation throws ClassCastException.
            putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<out Parcelable>)
            putString(EXTRA_CATEGORY_NAME, categoryName)
            putString(EXTRA_DESCRIPTION, description)
        }
    }

    interface OnBookingServiceNextButtonClickListener {

        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnAdditionalServiceItemClickListener {

        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {

        fun onPanelCollapsed()
    }
}
