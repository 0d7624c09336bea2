/*
 * Sets the contract between the booking confirmation screen and its presenter. The view forwards
 * clicks on payment type, coupon and confirm buttons to the presenter. The presenter answers
 * through the View callbacks: success or error for the booking and the coupon, a progress state,
 * the payment panel, or a payment provider error.
 */
package com.ralvevex.app7018.fragment.booking.confirm

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.booking.BookingConfirmResponse
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7018.view.coupon.BaseCouponView

interface BookingConfirmContract {

    /**
     * The view also acts as the coupon view's button listener and the payment panel's confirm
     * listener, so those widgets report clicks to whoever implements it.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener,
        BasePaymentPanelFragment.OnConfirmButtonClickListener {
        fun updateServices(calendarItem: CalendarItem)
        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        /**
         * Either argument may be null, so an error can come as a string resource, a raw message,
         * or neither.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)
        fun showConfirmButtonProgress()
        fun showPaymentPanel(totalPrice: Double, deposit: Double)
        fun showPaymentProviderError()
    }

    /**
     * This is an abstract class rather than an interface because it must extend BasePresenter.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun onCreditCardButtonClicked()
        abstract fun onCashButtonClicked()
        abstract fun applyBookingCoupon(couponText: String)
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)
        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        /**
         * The purchase response is nullable, so a booking can complete with no purchase attached.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        abstract fun getSubstanceTotalPrice(): String
        /**
         * Each returns a ready-made display string; BlueberryBookingConfirmFragment uses
         * getBlueberryTotalPrice for its total price text.
         */
        abstract fun getBlueberryTotalPrice(): String
    }
}
