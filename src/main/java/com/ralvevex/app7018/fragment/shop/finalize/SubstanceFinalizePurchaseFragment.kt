/*
 * Styles the shared purchase-finalization screen with the menu's brand gradient by filling in the
 * hooks that BaseFinalizePurchaseFragment calls. A selected button gets a filled gradient with
 * white text, and an unselected one gets a gradient outline with black text. The confirm button's
 * ViewFlipper steps forward when a purchase starts and back on error or success. Each start
 * therefore has to be matched by exactly one outcome for the flipper to land back on its first
 * child.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app7018.util.stylefactory.rectangleCheckbox
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app7018.view.coupon.SubstanceCouponView
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Read from menuController on first access and then cached, so nothing touches menuController
     * until a styling hook first needs the gradient.
     */
    private val brandGradientColor: BrandGradient by lazy {
        menuController.brandGradient
    }

    override val termsAndPrivacyTextColor: Int by lazy {
        brandColor
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        button.background = substanceButtonBg(button.resources, brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = substanceButtonStrokeBg(button.resources, brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        logInBtn.background = substanceButtonStrokeBg(resources, brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if this runs while the fragment is not attached.
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        confirmPurchaseBtn.background = substanceButtonBg(resources, brandGradientColor)
    }

    override fun setProgressStart() {
        // Moves to the flipper's next child; the error and success handlers each call
        // showPrevious, which returns to the child shown before the start.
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
        // Toolbar styling runs only after the base class has finished its own view setup.
        initSubstanceToolbar(menuController, requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), toolbar)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_substance
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            val fragment = SubstanceFinalizePurchaseFragment()
            // The cart list goes to getArgumentsBundle as given, with no copy made here.
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }
}
