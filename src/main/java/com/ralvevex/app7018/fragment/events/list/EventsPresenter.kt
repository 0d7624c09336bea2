/*
 * Presents a paged list of events: the first load sends no cursor, later loads send the id of the
 * last event already received, and every successful page passes through findLastItemId to clear
 * the loading flag, record whether the server reported the final page and advance that cursor.
 * shouldLoadMore combines both flags so the view can gate further page requests. Attend clicks
 * become subscribe or unsubscribe requests that refresh a single event on success, and all request
 * errors go to the view. Sharing keeps its helper so onPause can cancel it.
 */
package com.ralvevex.app7018.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventsResponseModel
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.tool.ShareMessageBuilder
import com.ralvevex.app7018.util.ShareHelper

import timber.log.Timber

internal class EventsPresenter(private val view: EventsContract.View,
                               private val menuController: MenuController) : EventsContract.Presenter() {

    private var isLast: Boolean = false
    private val eventRepository = menuController.eventRepository

    /**
     * Paging cursor; stays null until a non-empty page arrives, and an empty page leaves the
     * previous value unchanged.
     */
    private var lastEventId: Long? = null
    private var isLoading: Boolean = false
    private var shareHelper: ShareHelper? = null

    override fun loadEvents() {
        Timber.d("loadEvents")

        // Set before the request so shouldLoadMore returns false while it is in flight; both
        // callbacks clear it again.
        isLoading = true

        eventRepository.getEvents(null, coroutineContext,
                { response ->
                    findLastItemId(response)

                    view.onGetEventsSuccess(response)
                },
                { code, message ->
                    isLoading = false
                    view.onRequestError(code, message)
                }
        )
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")

        isLoading = true

        eventRepository.getEvents(lastEventId, coroutineContext,
                { response ->
                    findLastItemId(response)

                    view.onLoadMoreEventsSuccess(response)
                },
                { code, message ->
                    isLoading = false
                    view.onRequestError(code, message)
                }
        )
    }

    /**
     * Example: a page with ids 10, 11, 12 and isLast false sets the cursor to 12, so
     * shouldLoadMore becomes true.
     */
    private fun findLastItemId(response: EventsResponseModel) {
        isLoading = false
        isLast = response.isLast

        val events = response.data

        if (events.isNotEmpty()) {
            lastEventId = events[events.size - 1].id
        }
    }

    override fun shouldLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun serverTitle(): String = menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) {
            subscribeEvent(eventId)
        } else {
            unSubscribeEvent(eventId)
        }
    }

    private fun subscribeEvent(eventId: Long) {
        // Subscription failures go straight to the view and leave the paging flags untouched.
        eventRepository.subscribeEvent(eventId, coroutineContext,
                {
                    view.updateEvent(eventId)
                },
                view::onRequestError
        )
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId, coroutineContext,
                {
                    view.updateEvent(eventId)
                },
                view::onRequestError
        )
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")

        val context = fragment.context!!
        val appConfig = menuController.appConfigStorage
        val message = ShareMessageBuilder.createShareEventMessage(context, appConfig.appSettings.shareConfig, event)

        // Stored so onPause can cancel the share task; a later share replaces it.
        shareHelper = ShareHelper(fragment, message, null, null, appConfig.appBrand)
        shareHelper!!.share()
    }
}
