/*
 * Confirms a booking on a screen styled with the app's brand colour, built on
 * BaseBookingConfirmFragment and overriding its hooks. Setup tints the confirm button, the
 * total-time icon and the coupon apply button. Filling the views and updating services both
 * refresh the total price from the presenter. The cash and credit card buttons restyle each other
 * so only one looks selected. The fragment also supplies its own layout and payment panel.
 */
package com.ralvevex.app7018.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7018.view.coupon.BlueberryCouponView

import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The base onViewCreated runs first, so view is set here; the status bar view must exist
        // in this layout or findViewById returns null.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, this.view!!.findViewById<View>(R.id.statusBar))
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)

        // context!! throws if the fragment is not attached when initViews runs.
        view!!.findViewById<ImageView>(R.id.ivTotalTimePriceIcon).drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))

        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Runs after the base class has filled the views, so the price text is set last.
        updateTotalPriceView()
    }

    /**
     * The chosen button gets the brand fill and white text, and the other gets a brand border and
     * dark text. selectCreditCardButton mirrors this, so calling either one leaves exactly one
     * button filled.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)

        creditCardBtn.background = creditCardBtn.resources.blueberryBorderedButtonBg(brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)

        cashBtn.background = cashBtn.resources.blueberryBorderedButtonBg(brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        updateTotalPriceView()
    }

    // The total price is shown only when the app has currencies configured
    private fun updateTotalPriceView() {
        totalPriceTv.setVisible(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        // This reads back the visibility just set, so the presenter is asked for a price only when
        // currencies exist.
        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getBlueberryTotalPrice()
        }
    }

    /**
     * The base class calls this to build the panel, passing it the total price and deposit.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_blueberry
    }

    companion object {

        val TAG = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * The arguments use plain string keys, so any code reading them must use the same
         * "EXTRA_CALENDAR_ITEM" and "EXTRA_SELECTED_STAFF_ID" literals.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            val blueberryBookingConfirmFragment = BlueberryBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            blueberryBookingConfirmFragment.arguments = args
            return blueberryBookingConfirmFragment
        }
    }
}
