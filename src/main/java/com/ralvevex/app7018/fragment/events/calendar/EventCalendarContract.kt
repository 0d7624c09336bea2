/*
 * Pairs the presenter and the view for the event calendar. The presenter's three loaders take a
 * time in milliseconds, and the view receives calendar items, event lists or an error.
 */
package com.ralvevex.app7018.fragment.events.calendar

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventCalendarItem
import com.ralvevex.app7018.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventsFullCalendar(timeInMillis: Long)

        abstract fun loadEventsCalendar(timeInMillis: Long)

        abstract fun loadEventsByDate(timeInMillis: Long)
    }

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {

        fun onLoadEventsCalendarSuccess(eventsCalendar: MutableList<EventCalendarItem>)

        fun onLoadEventsSuccess(events: List<Event>)

        /**
         * Both values are nullable, so the view must cope with a missing id or message.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }
}
