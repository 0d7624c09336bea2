/*
 * A coupon view that differs from its base only by returning the violet layout from couponLayout;
 * constructors without a style pass 0.
 */
package com.ralvevex.app7018.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R

class VioletCouponView : BaseCouponView {

    constructor(context: Context) : 
            super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : 
            super(context, attrs, defStyle)

    override val couponLayout: Int get() = R.layout.coupon_view_violet
}
