/*
 * Generic comparator that accepts any T but casts each argument to CalendarItem, so other element
 * types throw ClassCastException.
 */
package com.ralvevex.app7018.fragment.booking.calendar.presenter

import com.ralvevex.app7018.model.booking.CalendarItem

// Orders calendar items by their first time.
class BaseBookingCalendarPresenterGetDefaultFreeTimeSetInlinedSortedByClosure<T> : Comparator<T> {
    /**
     * An empty times list makes first() throw NoSuchElementException.
     */
    override fun compare(first: T, second: T) =
        compareValues((first as CalendarItem).times.first(), (second as CalendarItem).times.first())
}
