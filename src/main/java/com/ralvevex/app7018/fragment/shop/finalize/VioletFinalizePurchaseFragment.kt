/*
 * Gives the shared purchase-finalization screen a violet theme built from fixed color resources,
 * filling in the styling and progress hooks that BaseFinalizePurchaseFragment invokes. Selecting a
 * button changes the three colors passed to colorizeButtonComponentsBg from white, grey, grey to
 * green, green, white. The log-in and confirm buttons are tinted with brandColor instead. After
 * the base class sets up the payment-method list, a violet divider decoration is added to it.
 * Progress handling steps the confirm ViewFlipper forward on start and back on error or success.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app7018.util.stylefactory.rectangleCheckbox

import kotlin.jvm.JvmStatic

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Lazy because the color needs a context; resolving it before the fragment is attached would
     * make context!! throw.
     */
    private val selectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }
    
    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.battleship_grey_text)
    }

    /**
     * Uses the same violet green resource as selectedColor, so links in the terms text match the
     * selected buttons.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        button.colorizeButtonComponentsBg(selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        // Same argument slots as selectButton, with white in the first slot and grey in the other
        // two.
        button.colorizeButtonComponentsBg(Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        // Both checkboxes use the fixed selection green rather than brandColor, unlike the log-in
        // and confirm buttons.
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
    }

    override fun initPaymentProviderRecycler() {
        // super runs first so rvPaymentTypes is already set up before the decoration is added to
        // it.
        super.initPaymentProviderRecycler()
        // Inside run, this is the resolved divider drawable, which becomes the decorator's line.
        val dividerDecorator = ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet).run {
            LineDividerItemDecorator(this)
        }
        // Each call adds another decoration, so running this more than once on the same list would
        // draw stacked dividers.
        rvPaymentTypes.addItemDecoration(dividerDecorator)
    }

    override fun setProgressStart() {
        // Steps to the flipper's next child; setProgressError and setProgressSuccess both step
        // back with showPrevious.
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById<View>(R.id.statusBar))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_violet
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            val fragment = VioletFinalizePurchaseFragment()
            // Copies the cart into a new ArrayList, so later changes to the caller's list do not
            // reach the arguments bundle.
            fragment.arguments = fragment.getArgumentsBundle(ArrayList(cart))
            return fragment
        }
    }
}
