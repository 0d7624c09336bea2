/*
 * Fills the style hooks of BaseFinalizePurchaseFragment for the blueberry look: its own layout,
 * selected and unselected button colors, round checkbox drawables, toolbar and status bar styling,
 * and red marking of mandatory fields. Purchase progress is shown on the CircularProgressButton
 * with id confirmPurchaseButton. Each progress method looks that button up again from the
 * fragment's view, so these methods need a created view. Instances come from newInstance, which
 * stores the cart in the arguments bundle.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.showTextViewsAsMandatoryRed
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.util.stylefactory.roundCheckbox
import com.ralvevex.app7018.view.coupon.BlueberryCouponView
import com.ralvevex.app7018.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Resolved on first read and then cached; reading it before the fragment has a context throws
     * because of context!!.
     */
    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.blueberry_black)
    }

    protected override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * Selected look is a brand-colored background with white text, and unSelectButton swaps in a
     * bordered background with unselectedColor text.
     */
    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = button.resources.blueberryBorderedButtonBg(brandColor)
        button.setTextColor(unselectedColor)
    }

    /**
     * The cast assumes the layout's coupon view is a BlueberryCouponView, so any other type throws
     * ClassCastException. The confirm button is put into indeterminate progress mode before its
     * filled brand-color style is set.
     */
    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.buttonDrawable = context!!.roundCheckbox(menuController.brandColor)
        createAccountCb.buttonDrawable = context!!.roundCheckbox(menuController.brandColor)
        val button = view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)
        button.isIndeterminateProgressMode = true
        button.setFilledStyle(menuController.brandColor)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_blueberry
    }

    override fun setProgressStart() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)
                .setProgressStart()
    }

    override fun setProgressError() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)
                .setProgressError()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)
                .setProgressSuccess()
    }

    /**
     * super runs first so the base setup is done before the toolbar is styled; view is non-null
     * here because onViewCreated runs after the view exists.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById(R.id.statusBar))
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment {
            val fragment = BlueberryFinalizePurchaseFragment()
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }
}
