/*
 * Provides a NestedScrollView scroll listener whose callback ignores every scroll change.
 */
package com.ralvevex.app7018.fragment.booking.calendar.fragment

import androidx.core.widget.NestedScrollView

internal object BlueberryBookingCalendarFragmentSetScrollingTimeClosure1x1 : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }
}
