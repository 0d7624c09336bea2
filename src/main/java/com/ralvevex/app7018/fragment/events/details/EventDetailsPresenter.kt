/*
 * Loads one event through EventRepository, keeps the latest copy and toggles the user's attendance
 * on it, reporting each result to the view. Repository calls run on the presenter's
 * coroutineContext, and their errors go straight to view.onRequestError. loadEventDetails must
 * succeed before onEventAttendClicked, which reads the lateinit event. Sharing builds a message
 * from the app's share settings and keeps the ShareHelper so onPause can cancel it.
 */
package com.ralvevex.app7018.fragment.events.details

import androidx.fragment.app.Fragment
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.EventRepository
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.tool.ShareMessageBuilder
import com.ralvevex.app7018.util.ShareHelper
import timber.log.Timber

class EventDetailsPresenter(
        private val view: EventDetailsContract.View,
        private val menuController: MenuController
) : EventDetailsContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository
    /**
     * Stays -1 until loadEventDetails stores the requested id; subscribe calls send whatever id is
     * stored.
     */
    private var eventId: Long = NO_EVENT_ID

    private lateinit var event: Event

    /**
     * Replaced on each shareEvent and kept so onPause can cancel a share that is still running.
     */
    private var shareHelper: ShareHelper? = null

    companion object {
        private const val NO_EVENT_ID: Long = -1
    }

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        this.eventId = eventId

        eventRepository.getEventDetails(eventId, coroutineContext, { event ->
            this.event = event
            view.onLoadEventSuccess(event)
        }, view::onRequestError)
    }

    override fun onEventAttendClicked() {
        // Chooses by the cached event, not by asking the server. Calling this before a load has
        // succeeded throws UninitializedPropertyAccessException.
        if (!event.isSubscribed) {
            subscribe()
        } else {
            unSubscribe()
        }
    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            // Both flags are flipped rather than set. For example, canSubscribe=true and
            // isSubscribed=false becomes false and true, so the next click takes the opposite
            // branch.
            event = event.copy(
                    canSubscribe = !event.canSubscribe,
                    isSubscribed = !event.isSubscribed)
            view.onSubscribeSuccess()
        }, view::onRequestError)
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId, coroutineContext, {
            event = event.copy(
                    canSubscribe = !event.canSubscribe,
                    isSubscribed = !event.isSubscribed)
            view.onUnSubscribeSuccess()
        }, view::onRequestError)
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        // context!! throws if the fragment is no longer attached.
        val shareText = ShareMessageBuilder.createShareEventMessage(
                fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig,
                event)
        shareHelper = ShareHelper(fragment, shareText, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
