/*
 * Defines the contract between the booking calendar screens and their presenter. The presenter
 * fetches dates, the current month and free times, then reports back through View callbacks: a
 * month label, a list of dates, an error, or a default or suggested full calendar. SubstanceView
 * adds a single setter for free times. BlueberryView also listens for clicks from its calendar and
 * recommended-date adapters, and it can replace or append calendar items and month dates. The
 * presenter keeps the selected staff id and calendar item.
 */
package com.ralvevex.app7018.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.model.booking.single.FullCalendar
import com.ralvevex.app7018.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7018.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app7018.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    /**
     * Extending SwipeRefreshLayout.OnRefreshListener means every implementing screen must also
     * supply onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun updateCurrentMonth(month: String)
        fun setMonthDates(dates: List<LocalDateTime>)

        /**
         * Both arguments are nullable, so implementations must handle an id, a message or neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)
        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
    }

    interface SubstanceView : View {
        fun setFreeTimes(items: List<CalendarItem>)
    }

    /**
     * The BlueberryView implementation itself is the click listener for both adapters, so those
     * adapters need no separate callback objects.
     */
    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
        BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {
        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)

        fun setTimes(times: List<LocalTime>)
        fun setCalendarItems(times: List<CalendarItem>)
        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)
        fun addCalendarItems(times: List<CalendarItem>)
        fun addMonthDates(dates: List<LocalDateTime>)
    }

    abstract class Presenter : BasePresenter() {
        abstract var selectedStaffId: Int
        abstract var selectedCalendarItem: CalendarItem?

        abstract fun fetchDates()
        abstract fun fetchCurrentMonth()
        abstract fun fetchDefaultFreeTimes()
        abstract fun fetchSuggestedFreeTimes()
        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()
        abstract fun serverTitle(): String?

        open fun fetchTimes() {}

        /**
         * These hooks have empty bodies, so a presenter that doesn't override them ignores the
         * events. BaseTimeSelectableBookingCalendarFragment calls setSelectedDatePosition before
         * onBookingDateClicked.
         */
        open fun onBookingDateClicked(){}
        open fun setSelectedDatePosition(position: Int){}
        open fun onArrowLeftClicked(){}
        open fun onArrowRightClicked(){}
    }
}
