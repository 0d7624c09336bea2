/*
 * Blueberry coupon variant that keeps the base icon and flag handling and then tints the input's
 * stroke green on a successful verification or red on an error. The apply button's background can
 * be rebuilt from any color through the style factory.
 */
package com.ralvevex.app7018.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCouponView(context, attrs, defStyleAttr) {

    fun setApplyCouponButtonColor(color: Int) {
        // This replaces the whole background drawable, so the bordered style comes entirely from
        // blueberryBorderedButtonBg.
        mApplyCouponButton?.background = resources.blueberryBorderedButtonBg(color)
    }

    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }

    // A getter rather than a field: the base class reads it during its own construction.
    override val couponLayout: Int
        get() = R.layout.coupon_view_blueberry
}
