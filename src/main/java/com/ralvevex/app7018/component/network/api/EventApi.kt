/*
 * Declares the Retrofit endpoints for app events: subscribing and unsubscribing, listing events,
 * events by month day or by date, and one event's details. Subscription changes are GET requests
 * that return a raw ResponseBody.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventCalendarItem
import com.ralvevex.app7018.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    /**
     * Both date queries send the caller's Long under the name dateStamp, whatever unit the caller
     * used for it.
     */
    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") timeInMillis: Long): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") timeInMillis: Long): Deferred<List<Event>>

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>
}
