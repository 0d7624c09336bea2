/*
 * Fetches event data from the repository that the menu controller supplies and forwards the
 * results to the view. The full load requests the month items and one day's events together
 * through zip, while the other two loaders fetch only one of them. Each request runs with the
 * presenter's coroutineContext and routes failures to onLoadEventsError.
 */
package com.ralvevex.app7018.fragment.events.calendar

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.EventRepository
import com.ralvevex.app7018.model.event.EventCalendarItem
import com.ralvevex.app7018.util.extension.zip

class EventCalendarPresenter(private val view: EventCalendarContract.View,
                             menuController: MenuController
): EventCalendarContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        zip(coroutineContext,
                eventRepository.getEventsCalendar(timeInMillis),
                eventRepository.getEventByDate(timeInMillis),
                { response ->
                    val currentMonthEvents = ArrayList<EventCalendarItem>()
                    // Only items whose isEventsExists is true are kept, so three items with one
                    // true yield a one-item list.
                    for (item in response.first) {
                        if (item.isEventsExists) {
                            currentMonthEvents.add(item)
                        }
                    }
                    view.onLoadEventsCalendarSuccess(currentMonthEvents)
                    // Calendar items reach the view before the day's events.
                    view.onLoadEventsSuccess(response.second)
                },
                view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext, { events ->
            val currentMonthEvents = ArrayList<EventCalendarItem>()
            for (item in events) {
                if (item.isEventsExists) {
                    currentMonthEvents.add(item)
                }
            }
            view.onLoadEventsCalendarSuccess(currentMonthEvents)
        }, view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        // The repository's result goes straight to onLoadEventsSuccess with no filtering.
        eventRepository.getEventByDate(timeInMillis, coroutineContext, view::onLoadEventsSuccess, view::onLoadEventsError)
    }
}
