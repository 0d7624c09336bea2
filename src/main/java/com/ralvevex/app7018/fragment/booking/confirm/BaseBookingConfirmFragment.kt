/*
 * Shows a booking confirmation screen for the CalendarItem passed in the arguments: the booked
 * services, the staff member, a comment field, a coupon and the cash or credit-card payment
 * choice. onViewCreated wires listeners and both recyclers, creates its own
 * BookingConfirmPresenter, then runs initViews and fillViews, which call the presenter, so that
 * order is required. The presenter reports back through the View callbacks, and the confirm button
 * swaps with a progress indicator while a request runs. Subclasses supply the layout, the payment
 * panel fragment and how the selected payment button looks.
 */
package com.ralvevex.app7018.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7018.model.booking.BookingConfirmResponse
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.settings.AppSettings
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app7018.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app7018.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app7018.util.CalendarHelper
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {

    companion object {
        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
        /**
         * Child indexes of confirmVf: 0 is the confirm button and 1 is the progress view shown
         * while a confirm request runs.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
        /**
         * Staff id meaning no particular staff member was chosen, which fillViews shows as a
         * placeholder image and the ANY label.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar_default)
    protected val servicesRv by view<RecyclerView>(R.id.recycler_services)
    protected val paymentsRv by view<RecyclerView>(R.id.recycler_payment_types)
    protected val totalPriceTv by view<TextView>(R.id.total_time_price)
    protected val staffIv by view<CircleImageView>(R.id.staff_image)
    protected val staffNameTv by view<TextView>(R.id.staff_name)
    protected val comment by view<TextInputEditText>(R.id.comment)
    protected val cashBtn by view<Button>(R.id.cash)
    protected val creditCardBtn by view<Button>(R.id.credit_card)
    protected val confirmVf by view<ViewFlipper>(R.id.button_view_flipper)
    protected val confirmBtn by view<Button>(R.id.confirm_button_booking)
    protected val couponView by view<BaseCouponView>(R.id.coupon_view)
    protected val paymentTypeContainerLl by view<LinearLayout>(R.id.payment_type_container)

    /**
     * Assigned only in showPaymentPanel; onConfirmButtonClicked dismisses it, so the panel must
     * have been shown first or the lateinit read throws.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter

    protected lateinit var menuController: MenuController
    /**
     * Not injected: onViewCreated builds it from the arguments before initViews needs it.
     */
    override lateinit var presenter: BookingConfirmContract.Presenter
    private lateinit var calendarHelper: CalendarHelper

    protected lateinit var appSettings: AppSettings

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val rootView = inflater.inflate(getLayoutRes(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Read before the init calls because initPaymentRecycler and initViews both depend on the
        // settings.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()
        // Arguments are required here, and the calendar item is expected under
        // EXTRA_CALENDAR_ITEM.
        val extras = arguments!!
        val calendarItem: CalendarItem = extras.getParcelable(EXTRA_CALENDAR_ITEM)
        // Bundle.getInt returns 0 when the key is absent, and 0 differs from NO_SELECTED_STAFF_ID,
        // so fillViews would then treat it as a chosen staff member.
        var selectedStaffId = extras.getInt(EXTRA_SELECTED_STAFF_ID)
        // Must come before initViews, which calls onCashButtonClicked or onCreditCardButtonClicked
        // on the presenter.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)
        initViews(calendarItem)
        fillViews(calendarItem, selectedStaffId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets CalendarHelper continue a calendar insert that was waiting for the permission
        // dialog.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // True when at least one service has a non-empty price list; when false, both payment
        // buttons are hidden, though a default method is still selected below.
        val existServicePrice = calendarItem.services.any { it.prices.isNotEmpty() }
        cashBtn.setVisible(appSettings.isCashPaymentAvailable && existServicePrice)
        creditCardBtn.setVisible(appSettings.isCreditCardPaymentAvailable && existServicePrice)
        // Cash wins as the default when both methods are enabled, and the presenter is told of the
        // default just as on a real click.
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }
        // With credit card as the only option, the payment providers are shown right away
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }
        // The first payment provider is preselected in every case, even when the provider list
        // stays hidden.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            // Cash needs no provider, so the provider list collapses.
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // The comment text and current coupon code are read at click time, not stored earlier.
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.couponCode)
        }
    }

    private fun showPaymentTypes() {
        paymentTypeContainerLl.setVisible(true)
        // Scales back from 0, the size hidePaymentTypes leaves it at, so the container must be
        // made visible first to show the animation.
        paymentTypeContainerLl.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hidePaymentTypes() {
        // Visibility is changed only after the shrink animation ends, so the list stays visible
        // while it shrinks.
        paymentTypeContainerLl.animate().scaleX(0f).scaleY(0f).withEndAction {
            paymentTypeContainerLl.setVisible(false)
        }.start()

    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Provider clicks go straight to the presenter; the lambda reads presenter lazily, so
        // building the adapter before the presenter exists is fine.
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController, {
            presenter.onPaymentTypeClicked(it)
        })
        with(bookingPaymentTypeAdapter) {
            // The provider list comes from the app settings and is filled once, when the recycler
            // is set up.
            addAll(appSettings.paymentProviders)
        }
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    abstract fun selectCashButton()

    abstract fun selectCreditCardButton()

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            // Shows the first staff entry of the calendar item; first() throws if staffs is empty,
            // so a chosen staff id assumes at least one entry.
            menuController.imageDownloader.downloadArtyGeekImage(staffIv, calendarItem.staffs.first().image, R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        toolbar.setTitle(getString(R.string.CONFIRMATION))
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected here with a toast and never reaches the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.applyBookingCoupon(couponText)
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // Restores the button before the calendar step, so the progress view is not left showing.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        // Inserts the booking into the Android calendar, asking for permission if needed, and
        // finishes the booking with the purchase response only from the callback.
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // Puts the confirm button back so the user can retry.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // Lets the coupon view reset its state after the toast explains the failure.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // Rebinds the whole list, for example after the presenter changes the services once a
        // coupon is applied.
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // The subclass builds the panel from the total and deposit; keeping it in panelFragment
        // lets onConfirmButtonClicked dismiss it later.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        // This fragment receives the panel's confirm click through onConfirmButtonClicked.
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager!!, BasePaymentPanelFragment.TAG)
    }

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        // The panel is closed before the request starts; isFull is passed on for the presenter to
        // use with the comment and coupon code.
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.couponCode, isFull)
    }

    override fun showPaymentProviderError() {
        // Shows the prompt asking the user to choose a credit system.
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }

}
