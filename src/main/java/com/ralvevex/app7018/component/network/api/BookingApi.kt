/*
 * Declares the Retrofit endpoints for the booking flow: categories, the services in a category, a
 * single appointment, calendar and date lookups for it, confirming or declining a booking, and
 * booking coupons. Every path segment named appointmentId is filled from a parameter named
 * serviceId, so the id the caller passes as serviceId is what lands in the URL. The calendar and
 * date lookups are POSTs because their request models travel in the body. Each call returns a
 * Deferred for the caller to await.
 */
package com.ralvevex.app7018.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    /**
     * getCalendar and getSuggestedCalendar send the same CalendarRequestModel body but hit
     * different sub-paths and return different calendar types.
     */
    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(@Path("appointmentId") serviceId: Int,
                    @Body calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(@Path("appointmentId") serviceId: Int,
                            @Body suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(@Path("appointmentId") serviceId: Int,
                             @Body calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    /**
     * The reference number is URL-encoded into the path, so characters such as a slash stay inside
     * this one segment.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    /**
     * The coupon code goes in the query string, while the list of service ids is serialized as the
     * request body.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(@Query("couponCode") couponCode: String,
                           @Body servicesIds: List<Int>): Deferred<CouponModel>

}
