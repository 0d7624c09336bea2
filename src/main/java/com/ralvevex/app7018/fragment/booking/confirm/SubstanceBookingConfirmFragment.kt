/*
 * Shows the booking confirmation screen in the substance style, on top of
 * BaseBookingConfirmFragment. newInstance packs the calendar item and staff id into the arguments,
 * and onViewCreated adds the substance toolbar. The overrides then restyle the confirm button, the
 * coupon button and the payment buttons with menuController's brand gradient. They also overwrite
 * the total price text with the presenter's substance total after both fillViews and
 * updateServices. The two payment selectors mirror each other: the chosen button gets the filled
 * gradient and white text, and the other gets an outline with dark text.
 */
package com.ralvevex.app7018.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app7018.view.coupon.SubstanceCouponView
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout
import com.ralvevex.app7018.util.initSubstanceToolbar
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {

        val TAG = SubstanceBookingConfirmFragment::class.java.simpleName

        /**
         * Both values go into the arguments Bundle, which the system keeps when it recreates the
         * fragment, unlike constructor parameters or fields.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val fragment = SubstanceBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved through the view delegate from the inflated layout, so it is read only from
     * onViewCreated onward.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so the base setup of toolbar and menuController comes
        // before the substance toolbar styling.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        // One gradient colours both the confirm button and the coupon apply button. The cast below
        // assumes the substance layout supplies a SubstanceCouponView and would throw otherwise.
        val menuColorSet = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(resources, menuColorSet)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(menuColorSet)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Replaces whatever super.fillViews wrote into totalPriceTv with the presenter's substance
        // total, so it has to come after the super call.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    override fun selectCashButton() {
        val menuColorSet = menuController.brandGradient
        creditCardBtn.apply {
            background = substanceButtonStrokeBg(resources, menuColorSet)
            // context!! throws if the fragment is not attached, so this must run only while it is
            // on screen.
            setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        }
        cashBtn.apply {
            background = substanceButtonBg(resources, menuColorSet)
            setTextColor(Color.WHITE)
        }
    }

    /**
     * Exact mirror of selectCashButton: the filled background and white text swap over to
     * creditCardBtn.
     */
    override fun selectCreditCardButton() {
        val menuColorSet = menuController.brandGradient
        creditCardBtn.apply {
            background = substanceButtonBg(resources, menuColorSet)
            setTextColor(Color.WHITE)
        }
        cashBtn.apply {
            background = substanceButtonStrokeBg(resources, menuColorSet)
            setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        }
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // The total is recomputed after super updates the services, so the shown price follows the
        // new service list.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * Both prices are passed through unchanged to the substance payment panel.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_substance
    }
}
