/*
 * Drives the booking confirmation screen by collecting the payment type and provider chosen in the
 * view, building a confirmation request from the calendar item's services, staff and times, and
 * sending it through the booking repository, with results passed back to the view. Cash confirms
 * at once. Credit card first checks that a provider was picked, then shows a panel with the total
 * and deposit, and that panel's confirm button sends the request. A coupon reply rewrites
 * calendarItem with per-service discounts and pushes it to the view. After a purchase,
 * completeBooking either opens web payment or finishes the booking.
 */
package com.ralvevex.app7018.fragment.booking.confirm

import android.app.Activity
import android.content.Context

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.activity.menu.PaymentCompletionHelper
import com.ralvevex.app7018.component.network.repository.BookingRepository
import com.ralvevex.app7018.model.booking.AppointmentType
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7018.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app7018.model.booking.payment.PaymentType
import com.ralvevex.app7018.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app7018.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.model.shop.coupon.Discount
import com.ralvevex.app7018.model.shop.purchase.PaymentProviderType
import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.extension.currentCurrency

import timber.log.Timber

class BookingConfirmPresenter(
    private val view: BookingConfirmContract.View,
    private val menuController: MenuController,
    private var calendarItem: CalendarItem,
    private val selectedStaffId: Int
) : BookingConfirmContract.Presenter() {

    companion object {
        /**
         * Sentinel compared with selectedStaffId when deciding whether to send staff ids.
         */
        private const val NO_SELECTED_STAFF_ID = -1

        private const val DEFAULT_PRICE_VALUE = 0.0
    }

    private val bookingRepository: BookingRepository
    /**
     * Must be set by onCashButtonClicked or onCreditCardButtonClicked before either confirm
     * handler runs, because reading an unset lateinit property throws.
     */
    private lateinit var paymentType: PaymentType
    /**
     * Stays -1 until onPaymentTypeClicked sets it; any negative value counts as no provider
     * chosen.
     */
    private var paymentProvider = -1

    init {
        bookingRepository = menuController.bookingRepository
    }

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        if (paymentType == PaymentType.CASH) {
            view.showConfirmButtonProgress()
            // An empty coupon is sent as null, and cash bookings always pass isFull = true.
            confirmBooking(comment, couponCode.ifEmpty { null }, true)
        } else if (paymentType == PaymentType.CREDIT_CARD) {
            if (paymentProvider < 0) {
                view.showPaymentProviderError()
                return
            }
            // Nothing is sent yet; the request goes out from onPanelConfirmButtonClicked with the
            // user's full-or-deposit choice.
            view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, coupon.ifEmpty { null }, isFull)
    }

    private fun confirmBooking(comment: String, couponText: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // The type comes from the first service only, so an empty services list throws
        // NoSuchElementException here.
        val bookingType = if (calendarItem.services.first().isGroupAppointment) {
            AppointmentType.Group
        } else {
            AppointmentType.Individual
        }

        val paymentInfo = BookingPaymentInfo(
            paymentType = paymentType,
            currencyId = menuController.currency.id,
            isFull = isFull,
            paymentProvider = paymentProvider
        )

        val models = calendarItem.services.mapIndexed { index, service ->
            val staffId = if (selectedStaffId != NO_SELECTED_STAFF_ID || calendarItem.staffs.size != 1) {
                calendarItem.staffs[index].id
            } else {
                null
            }

            BookingConfirmModel(
                serviceId = service.id,
                staffId =  staffId,
                bookingTime = calendarItem.times[index]
            )
        }

        val bookingConfirmRequestModel = BookingConfirmRequestModel(
            type = bookingType,
            comment = comment,
            coupon = couponText,
            paymentInfo = paymentInfo,
            bookings = models
        )

        // The repository runs on the presenter's coroutineContext and reports back through the
        // view's success and error callbacks.
        bookingRepository.confirmBooking(
            bookingConfirmRequestModel = bookingConfirmRequestModel,
            coroutineContext = coroutineContext,
            onSuccess = view::onRequestBookingConfirmSuccess,
            onFailed = view::onRequestBookingConfirmError
        )
    }

    override fun applyBookingCoupon(couponText: String) {
        val serviceIds = calendarItem.services.map { it.id }

        bookingRepository.applyBookingCoupon(
            couponCode = couponText,
            servicesIds = serviceIds,
            coroutineContext = coroutineContext,
            onSuccess = {
                view.onRequestApplyCouponSuccess(it)
                findDiscountedServices(it)
            },
            onFailed = view::onRequestApplyCouponError
        )
    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD, PaymentProviderType.PAY_PAL, PaymentProviderType.NONE, PaymentProviderType.VISA, PaymentProviderType.LIQ_PAY -> {
                // These provider types open redirectUrl in web payment and need it to be non-null.
                // Any other type does nothing.
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
            else -> Unit
        }
    }

    private fun calculateTotalPrice(): Double {
        // Services with null or empty prices are skipped. Each remaining service adds its final
        // price in the current currency, or 0.0 if none matches. Example: 50 + 30 + an unmatched
        // service gives 80.0.
        return calendarItem.services.filter { !it.prices.isNullOrEmpty() }.sumByDouble {
            it.calculateFinalPrices().firstOrNull { price -> price.currencyId == menuController.currentCurrency().id }?.value ?: DEFAULT_PRICE_VALUE
        }
    }

    private fun calculateDeposit(): Double {
        // Works like calculateTotalPrice but sums raw deposits rather than calculateFinalPrices
        // results.
        return calendarItem.services.filter { !it.deposits.isNullOrEmpty() }.sumByDouble {
            it.deposits.firstOrNull { deposit -> deposit.currencyId == menuController.currentCurrency().id }?.value ?: DEFAULT_PRICE_VALUE
        }
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val updatedModels = calendarItem.services.map {
            tryApplyServiceDiscount(it, couponModel)
        }
        // Replaces calendarItem so that later totals and the confirm request use the updated
        // service list.
        calendarItem = calendarItem.copy(services = updatedModels)
        view.updateServices(calendarItem)
    }

    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        // Only services whose id is in applicantIds get couponDiscounts; others are returned
        // untouched. When a percent amount is present it takes priority over fixed discounts.
        if (bookingService.id in couponModel.applicantIds) {
            val discounts: List<Discount> = if (couponModel.percentDiscountAmount != null) {
                calculateDiscountByPercent(bookingService, couponModel)
            } else {
                calculateDiscountByPriceValue(bookingService, couponModel)
            }
            bookingService.couponDiscounts = discounts
        }
        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map {
            // The percent is truncated to Int before use. Example: price 80.0 with 12.5% gives 0.8
            // * 12 = 9.6.
            val discount = (it.value / 100) * (couponModel.percentDiscountAmount?.toInt() ?: 0)
            Discount(currencyId = it.currencyId, value = discount)
        }
    }

    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map { price ->
            val discountForId = couponModel.discounts.firstOrNull { it.currencyId == price.currencyId }
            Discount(currencyId = price.currencyId, value = discountForId?.value ?: DEFAULT_PRICE_VALUE)
        }
    }

    override fun getBlueberryTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        // Total minutes over all services, shown as "duration / price".
        val totalTime = calendarItem.services.sumBy { it.duration }
        return getBookingServiceDuration(menuController.activity as Context, totalTime) + " / " + formatPrice(menuController.currentCurrency(), totalPrice)
    }

    override fun getSubstanceTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        return formatPrice(menuController.currentCurrency(), totalPrice)
    }

    /**
     * A non-empty redirect URL or non-empty parameters lead to runPayment, which dispatches on
     * provider type only. Otherwise the booking is completed directly.
     */
    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        if (purchaseResponse?.redirectUrl.isNullOrEmpty().not()) {
            runPayment(menuController.activity as Activity, menuController, purchaseResponse!!)
        } else if (purchaseResponse?.parameters.isNullOrEmpty().not()) {
            runPayment(menuController.activity as Activity, menuController, purchaseResponse!!)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }

    }
}
