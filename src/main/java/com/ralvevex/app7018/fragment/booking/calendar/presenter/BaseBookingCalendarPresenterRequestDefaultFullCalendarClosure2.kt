/*
 * A two-argument callback that passes a nullable error code and error text, unchanged, to the
 * booking calendar view's onRequestError.
 */
package com.ralvevex.app7018.fragment.booking.calendar.presenter

import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract

internal class BaseBookingCalendarPresenterRequestDefaultFullCalendarClosure2(private val view: BookingCalendarContract.View)
    : Function2<Int?, String?, Unit> {
    override fun invoke(errorCode: Int?, errorText: String?) {
        view.onRequestError(errorCode, errorText)
    }
}
