/*
 * Shows the booking confirmation screen in the violet style, on top of BaseBookingConfirmFragment.
 * onViewCreated styles the toolbar and status bar and builds a discount list. fillViews shows the
 * total price only when the app config lists currencies. updateServices does not call super.
 * Instead it reveals the discount block, moves the previous total into a subtotal line, writes the
 * new total and lists only the discounted services. The payment buttons use fixed violet colours
 * instead of the brand gradient, and the payment panel is the substance one.
 */
package com.ralvevex.app7018.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7018.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {

        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val fragment = VioletBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }

    private val statusBar: View by view(R.id.tool_bar_status_bar)
    private val discountContainer: LinearLayout by view(R.id.container_discount)
    private val subtotalView: TextView by view(R.id.subtotal_price)
    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)
    private val totalView: TextView by view(R.id.full_price)

    /**
     * Assigned in initDiscountRecycler from onViewCreated. Calling updateServices before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        // Fixed size tells RecyclerView that adapter changes never resize the list view itself, so
        // setData skips a full relayout.
        recyclerDiscount.setHasFixedSize(true)
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    /**
     * withStartAction makes the container visible as the animation begins. Scale then animates
     * from its current value to 1, so a container laid out smaller grows into place, and one
     * already at 1 just appears.
     */
    private fun showDiscountContainer() {
        discountContainer.apply {
            animate().withStartAction {
                setVisible(true)
            }.scaleX(1f).scaleY(1f).start()
        }
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val menuColorSet = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(resources, menuColorSet)
    }

    override fun initPaymentRecycler() {
        // The divider goes on paymentsRv after the base recycler setup. Each call adds another
        // decoration, so this should run once per view.
        super.initPaymentRecycler()
        paymentsRv.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!,
                R.drawable.recycler_payment_methods_divider_violet)))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        val availableCurrencies = menuController.appConfigStorage.availableCurrencies
        // With a null or empty currency list the price is hidden and its text left untouched.
        // With, for example, one currency it is shown and filled.
        totalPriceTv.setVisible(!availableCurrencies.isEmptyOrNullCollection())
        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getSubstanceTotalPrice()
        }
    }

    override fun selectCashButton() {
        val colorActive = ContextCompat.getColor(context!!, R.color.violet_green)
        val colorInactive = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        // The selected button gets (green, green, white) and the unselected one (white, border,
        // border), matching selectCreditCardButton with the roles swapped.
        creditCardBtn.colorizeButtonComponentsBg(Color.WHITE, colorInactive, colorInactive)
        cashBtn.colorizeButtonComponentsBg(colorActive, colorActive, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val colorActive = ContextCompat.getColor(context!!, R.color.violet_green)
        val colorInactive = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        creditCardBtn.colorizeButtonComponentsBg(colorActive, colorActive, Color.WHITE)
        cashBtn.colorizeButtonComponentsBg(Color.WHITE, colorInactive, colorInactive)
    }

    /**
     * Does not call super. The order matters: totalPriceTv is never rewritten here, so the
     * subtotal copies the price fillViews last put there, and only then does totalView get the new
     * substance total.
     */
    override fun updateServices(calendarItem: CalendarItem) {
        showDiscountContainer()
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()
        // Only services for which isDiscounted is true reach the adapter. If none qualify, the
        // list is empty while the container is still shown.
        val filteredServicesWithDiscount = calendarItem.services.filter { it.isDiscounted() }
        discountsAdapter.setData(filteredServicesWithDiscount)
    }

    /**
     * Violet reuses the substance payment panel and passes both prices through unchanged.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_violet
    }
}
