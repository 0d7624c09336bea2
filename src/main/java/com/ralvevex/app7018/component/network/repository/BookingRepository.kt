/*
 * Wraps every booking endpoint of BookingApi so callers get results through callbacks or, for some
 * calls, as a raw Deferred. In the callback methods, each API call is handed to the runAsync or
 * runWithoutResultAsync extension, together with the caller's CoroutineContext, its success and
 * failure lambdas, and the shared TokenErrorHandler. The Deferred-returning overloads skip that
 * path entirely. Their callers must await the result and deal with failures themselves, and no
 * token handling is applied. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.BookingApi
import com.ralvevex.app7018.model.booking.Appointment
import com.ralvevex.app7018.model.booking.BookingCategory
import com.ralvevex.app7018.model.booking.BookingConfirmResponse
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app7018.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7018.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7018.model.booking.single.DefaultCalendar
import com.ralvevex.app7018.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

/**
 * Both dependencies come in through the constructor and are only read afterwards. The same
 * tokenErrorHandler instance is passed to every callback-style call, so all booking requests share
 * one token-error policy.
 */
class BookingRepository(private val bookingApi: BookingApi, private val tokenErrorHandler: TokenErrorHandler) {

    fun getBookingCategories(
        coroutineContext: CoroutineContext,
        onSuccess : (response: List<BookingCategory>) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // onFailed receives a nullable code and message, so a failure may arrive without an HTTP
        // status or a text. Handlers must cope with either being null.
        bookingApi.bookingCategories().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingServices(
        categoryId : Int,
        coroutineContext: CoroutineContext,
        onSuccess : (response: List<BookingService>) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // categoryId is forwarded unchanged. No check is made here that it came from
        // getBookingCategories.
        bookingApi.getBookingServices(categoryId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(
        serviceId : Int,
        coroutineContext: CoroutineContext,
        onSuccess : (response: Appointment) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Same callback wiring as the other methods. Only the endpoint and the response type (a
        // single Appointment) differ.
        bookingApi.getAppointment(serviceId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the API's Deferred directly. Nothing is launched here, and awaiting and error
     * handling are left to the caller without tokenErrorHandler.
     */
    fun getRecommendedDates(
        serviceId: Int,
        requestModel: SuggestedDatesRequestModel) : Deferred<List<RecommendedDate>> {
        return bookingApi.getRecommendedDates(serviceId, requestModel)
    }

    /**
     * This overload and the callback one below hit the same getCalendar endpoint. Choose this one
     * when the result should be combined with other Deferreds inside the caller's own coroutine.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingApi.getCalendar(serviceId, calendarRequestModel)
    }

    fun getCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (response: DefaultCalendar) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Callback form of the call above. The same serviceId and request model produce the same
        // request, but the result flows through runAsync and token handling.
        bookingApi.getCalendar(serviceId, calendarRequestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getSuggestedCalendar(serviceId: Int,
                             calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        // Raw Deferred variant for the suggested calendar, with the same caveats as getCalendar:
        // the caller awaits it and no token handling is applied.
        return bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    fun getSuggestedCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (response: SuggestedCalendar) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Callback counterpart of getSuggestedCalendar, returning a SuggestedCalendar through
        // onSuccess.
        bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun confirmBooking(
        bookingConfirmRequestModel: BookingConfirmRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess : (response: BookingConfirmResponse) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // The whole request model is forwarded as-is. Any validation of its fields must happen
        // before this call.
        bookingApi.confirmBooking(bookingConfirmRequestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun declineBooking(
        referenceNumber: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // runWithoutResultAsync is used because onSuccess takes no argument, so no response body
        // reaches the caller. Only the fact of success or failure does.
        bookingApi.declineBooking(referenceNumber).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun applyBookingCoupon(
        couponCode: String,
        servicesIds: List<Int>,
        coroutineContext: CoroutineContext,
        onSuccess: (response: CouponModel) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // couponCode and servicesIds are forwarded unchanged, so an empty list or blank code goes
        // to the API as given.
        bookingApi.applyBookingCoupon(couponCode, servicesIds).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
