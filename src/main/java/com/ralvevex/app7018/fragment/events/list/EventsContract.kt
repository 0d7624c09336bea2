/*
 * Pairs a presenter with a view for the events list. The Presenter loads a first page and further
 * pages, and reports through shouldLoadMore whether another page may be requested. It also toggles
 * attendance, shares an event from a fragment, reacts to pause and offers a nullable title. The
 * View gets load results and errors back, and also serves as the refresh listener, every adapter
 * click listener and the drawer option handler.
 */
package com.ralvevex.app7018.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventsResponseModel
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter() : BasePresenter() {

        abstract fun loadEvents()

        abstract fun loadMoreEvents()

        /**
         * Should be checked before loadMoreEvents so that paging stops when it returns false.
         */
        abstract fun shouldLoadMore(): Boolean

        /**
         * isSubscribe picks between attending and leaving the event with the given eventId.
         */
        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun onPause()

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun serverTitle(): String?
    }

    interface View : SwipeRefreshLayout.OnRefreshListener,
        BaseEventAdapter.OnEventItemClickListener,
        BaseEventAdapter.OnEventShareItemClickListener,
        BaseEventAdapter.OnEventAttendItemClickListener,
        BaseEventAdapter.OnEventLocationClickListener,
        OnDrawerOptionEnabled {

        fun onGetEventsSuccess(response: EventsResponseModel)

        fun onLoadMoreEventsSuccess(response: EventsResponseModel)

        /**
         * Both values may be null, so implementations must cope with either being missing.
         */
        fun onRequestError(errorId: Int?, message: String?)

        /**
         * Identifies the changed event only by id, so the view has to find that event itself.
         */
        fun updateEvent(id: Long)

    }
}
