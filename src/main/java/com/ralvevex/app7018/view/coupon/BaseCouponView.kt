/*
 * Abstract vertical LinearLayout for entering and applying a coupon. Each subclass supplies its
 * layout through couponLayout, and the init block inflates that layout into this view and looks up
 * fixed ids, so every subclass layout must contain those ids. Tapping the underlined entry text
 * toggles the input container with a scale animation, and the confirm button passes the trimmed
 * input to the registered listener. Verification results come back through onCouponVerifySuccess
 * and onCouponVerifyError, which set the status icon and the flag that gates couponCode.
 */
package com.ralvevex.app7018.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app7018.R
import com.google.android.material.textfield.TextInputEditText

abstract class BaseCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mUseCouponView: TextView?
    private var mContainerCoupon: LinearLayout?
    protected var mPromoCodeView: TextInputEditText? = null
    protected var mApplyCouponButton: Button?

    private var isProperCouponUsed = false

    /**
     * The value is empty unless the last verification call was a success. Trimming drops leading
     * and trailing characters up to space, so " AB12 " becomes "AB12".
     */
    val couponCode: String
        get() = if (isProperCouponUsed) mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "" else ""

    private var mOnButtonsClickListener: OnButtonsClickListener? = null

    /**
     * Both clickable views share this listener, which dispatches on id. If no
     * OnButtonsClickListener is set, the confirm button does nothing.
     */
    private val mOnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.enter_coupon -> showPromoCodeView()
            R.id.confirm_button -> mOnButtonsClickListener?.onApplyButtonClicked(mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "")
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        // couponLayout is read here while the base constructor runs, before any subclass property
        // initializers, so an implementation must not depend on subclass state.
        View.inflate(context, couponLayout, this)
        mUseCouponView = findViewById(R.id.enter_coupon)
        mContainerCoupon = findViewById(R.id.container_coupon)
        mPromoCodeView = findViewById(R.id.promocode)
        mApplyCouponButton = findViewById(R.id.confirm_button)
        setOnClickListener()
        // The underline spans the whole label, from 0 to its length.
        val string = SpannableString(mUseCouponView?.text)
        string.setSpan(UnderlineSpan(), 0, string.length, 0)
        mUseCouponView?.text = string
    }

    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }

    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        mOnButtonsClickListener = listener
    }

    private fun showPromoCodeView() {
        if (mContainerCoupon?.visibility == View.VISIBLE) {
            hideCoupon()
        } else {
            showCoupon()
        }
    }

    private fun hideCoupon() {
        mContainerCoupon?.run {
            // The container becomes GONE only after the scale reaches zero, so the shrink stays
            // visible before the space collapses.
            animate()?.scaleX(0f)?.scaleY(0f)?.withEndAction {
                mContainerCoupon!!.visibility = View.GONE
            }?.start()
        }
    }

    private fun showCoupon() {
        mContainerCoupon?.run {
            // The container is made visible before scaling back to 1, otherwise the grow animation
            // would not be seen.
            visibility = View.VISIBLE
            animate()?.scaleX(1f)?.scaleY(1f)?.start()
        }
    }

    /**
     * Overrides must call super, because only this method sets the approved icon and the flag that
     * couponCode reads.
     */
    @CallSuper
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
        isProperCouponUsed = true
    }

    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0)
        isProperCouponUsed = false
    }

    @get:LayoutRes
    internal abstract val couponLayout: Int

    /**
     * The listener receives the trimmed input on confirm, and it is expected to report back
     * through the verify callbacks.
     */
    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }
}
