/*
 * A coupon view that supplies the substance layout and, after the base class handles a
 * verification result, recolors the promo code field's stroke green on success and red on error.
 */
package com.ralvevex.app7018.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView : BaseCouponView {

    constructor(context: Context) :
            super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : 
            super(context, attrs, defStyle)

    override val couponLayout: Int get() = R.layout.coupon_view_substance

    /**
     * Replaces the apply button background with a stroke drawable built from the given gradient,
     * and does nothing while the button reference is null.
     */
    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        mApplyCouponButton?.background = substanceButtonStrokeBg(resources, brandGradient)
    }

    override fun onCouponVerifySuccess() {
        // The base handling runs first and the stroke recolor comes after it, the same order as in
        // onCouponVerifyError.
        super.onCouponVerifySuccess()

        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()

        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}
