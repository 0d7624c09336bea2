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

class BookingRepository(private val bookingApi: BookingApi, private val tokenErrorHandler: TokenErrorHandler) {

    fun getBookingCategories(
        coroutineContext: CoroutineContext,
        onSuccess : (response: List<BookingCategory>) -> Unit,
        onFailed : (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.bookingCategories(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingServices(
        categoryId : Int,
        coroutineContext: CoroutineContext,
        onSuccess : (response: List<BookingService>) -> Unit,
        onFailed : (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getBookingServices(categoryId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(
        serviceId : Int,
        coroutineContext: CoroutineContext,
        onSuccess : (response: Appointment) -> Unit,
        onFailed : (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getAppointment(serviceId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getRecommendedDates(
        serviceId: Int,
        requestModel: SuggestedDatesRequestModel) : Deferred<List<RecommendedDate>> {
        return bookingApi.getRecommendedDates(serviceId, requestModel)
    }

    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingApi.getCalendar(serviceId, calendarRequestModel)
    }

    fun getCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (response: DefaultCalendar) -> Unit,
        onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getSuggestedCalendar(serviceId: Int,
                             calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    fun getSuggestedCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (response: SuggestedCalendar) -> Unit,
        onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun confirmBooking(
        bookingConfirmRequestModel: BookingConfirmRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess : (response: BookingConfirmResponse) -> Unit,
        onFailed : (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.confirmBooking(bookingConfirmRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun declineBooking(
        referenceNumber: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit) {
        runWithoutResultAsync(bookingApi.declineBooking(referenceNumber), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun applyBookingCoupon(
        couponCode: String,
        servicesIds: List<Int>,
        coroutineContext: CoroutineContext,
        onSuccess: (response: CouponModel) -> Unit,
        onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.applyBookingCoupon(couponCode, servicesIds), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
