/*
 * Wraps EventApi for listing events, subscribing and unsubscribing, reading details, and querying
 * by date or calendar month. Callback methods pass the API call, the caller's CoroutineContext,
 * both lambdas and the shared TokenErrorHandler to runAsync or runWithoutResultAsync. The by-date
 * and calendar queries also have overloads returning the API's Deferred directly, without token
 * handling. No state is kept, so call order does not matter.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.EventApi
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventCalendarItem
import com.ralvevex.app7018.model.event.EventsResponseModel
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

/**
 * Holds only the API and the token handler. The same handler instance goes into every
 * callback-style call.
 */
class EventRepository (private val eventApi: EventApi,
                 private val tokenErrorHandler: TokenErrorHandler) {

    fun getEvents(eventId: Long?,
                  coroutineContext: CoroutineContext,
                  onSuccess: (response : EventsResponseModel) -> Unit,
                  onFailed: (code: Int?, message: String?) -> Unit) {
        // eventId is nullable and forwarded as-is. Passing null sends the request with no event
        // id.
        eventApi.getEvents(eventId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun subscribeEvent(eventId: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (code: Int?, message: String?) -> Unit) {
        // runWithoutResultAsync is used because subscribing returns nothing to the caller.
        // onSuccess just marks completion.
        eventApi.subscribeEvent(eventId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (code: Int?, message: String?) -> Unit) {
        // Mirror of subscribeEvent for the unsubscribe endpoint, with the same no-result wiring.
        eventApi.unSubscribeEvent(eventId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (response: Event) -> Unit,
                        onFailed: (code: Int?, message: String?) -> Unit) {
        // Unlike getEvents, eventId is non-null here, and the callback receives a single Event.
        eventApi.getEventDetails(eventId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the API's Deferred untouched. The caller awaits it and handles failures itself,
     * without tokenErrorHandler.
     */
    fun getEventByDate(timeInMillis: Long) : Deferred<List<Event>> {
        return eventApi.getEventsByDate(timeInMillis)
    }

    fun getEventByDate(timeInMillis: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: (response: List<Event>) -> Unit,
                       onFailed: (code: Int?, message: String?) -> Unit) {
        // Callback form of the same by-date query. timeInMillis goes through unchanged, and the
        // handler gets the list of Event.
        eventApi.getEventsByDate(timeInMillis).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Raw Deferred variant of the calendar query, with the same caveats as getEventByDate.
     */
    fun getEventsCalendar(timeInMillis: Long) : Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }

    fun getEventsCalendar(timeInMillis: Long,
                          coroutineContext: CoroutineContext,
                          onSuccess: (response: List<EventCalendarItem>) -> Unit,
                          onFailed: (code: Int?, message: String?) -> Unit) {
        // Callback counterpart delivering the List<EventCalendarItem> through onSuccess.
        eventApi.getEventsCalendar(timeInMillis).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
