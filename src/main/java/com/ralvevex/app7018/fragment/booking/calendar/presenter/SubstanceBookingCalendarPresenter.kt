/*
 * Drives the booking calendar screen in one of two modes. With no additional services it uses the
 * single-service calendar (`fullCalendar`); otherwise it uses the suggested calendar
 * (`fullSuggestedCalendar`). It tracks a selected day index and a selected month. The arrow
 * handlers move the month and call `requestPaginationCalendar`. The pagination requests fetch
 * recommended dates and a calendar starting at `selectedMonth`, store them in a copy of the
 * matching calendar, then push dates and free times to the view.
 */
package com.ralvevex.app7018.fragment.booking.calendar.presenter

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.model.booking.Appointment
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7018.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7018.model.booking.single.DefaultCalendar
import com.ralvevex.app7018.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app7018.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7018.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app7018.util.extension.zip

import org.joda.time.LocalDateTime

class SubstanceBookingCalendarPresenter(private val view: BookingCalendarContract.SubstanceView, menuController: MenuController,
                                        serviceId: Int, private val additionalServiceIds: List<Int>):
    BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the current calendar's `days`. It is not reset on month change, so after paging
     * the same index is read from the new month's days.
     */
    private var selectedDatePosition = 0
    /**
     * Holds the current date-time for the current month and the first day for later months.
     * Example: now is 15 March. Right arrow gives 1 April. Left arrow gives 1 March, which is
     * reset to 15 March.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        // Always shows the real current month, not `selectedMonth`.
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        // Guards the index access below when the loaded month has no days.
        if (fullCalendar.calendar.days.isNotEmpty()) {
            // keep only one item per start time
            val freeTimes = getDefaultFreeTimeSet(fullCalendar.calendar.days[selectedDatePosition].sessions)
                .distinctBy { it.times.first() }
            // `distinctBy` keeps the first session for each start time, in list order.
            view.setFreeTimes(freeTimes)
        }
    }

    override fun fetchSuggestedFreeTimes() {
        if (fullSuggestedCalendar.suggestedCalendar.days.isNotEmpty()) {
            // Unlike the default path, suggested combinations are not deduplicated by start time.
            val combinations = fullSuggestedCalendar.suggestedCalendar.days[selectedDatePosition].combinations
            val freeTimes = getSuggestedTimeSet(combinations)
            view.setFreeTimes(freeTimes)
        }
    }

    /**
     * Chooses the default or the suggested calendar by the same empty-`additionalServiceIds` rule
     * as `onBookingDateClicked`.
     */
    override fun fetchDates() =
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }

    override fun setSelectedDatePosition(position: Int) {
        // Only stores the index. `onBookingDateClicked` must run afterwards for the view to show
        // that day's times.
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Stops paging to months before the current one.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear &&
            selectedMonth.year == LocalDateTime.now().year)
            return
        selectedMonth = selectedMonth.minusMonths(1)
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear &&
                selectedMonth.year == LocalDateTime.now().year) {
            // Restores today's date so the request for the current month starts from now, not the
            // 1st.
            selectedMonth = LocalDateTime.now()
        }
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // `withDayOfMonth(1)` makes later months start on their first day. This also covers
        // month-end overflow, such as 31 January plus one month becoming 28 February.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1)
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        (fullCalendar.appointment).run {
            // `run` passes the stored appointment as `this`, so the group flag carries into the
            // new request.
            createDefaultPaginationCalendarRequest(this)
        }
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, selectedMonth,
            appointment.isGroupAppointment)
        // The calendar window spans from `selectedMonth` to one month later. For example, 1 April
        // to 1 May, or 15 March to 15 April for the current month.
        val calendarRequestModel = CalendarRequestModel(selectedMonth, selectedMonth.plusMonths(1),
            additionalServiceIds, appointment.isGroupAppointment)

        // Passes both requests with a lambda that destructures their paired results, plus
        // `view::onRequestError` as the error callback.
        zip(coroutineContext,
            getRecommendedDatesRequest(suggestedDatesRequestModel),
            getDefaultCalendarRequest(calendarRequestModel),
            {
                (recommendedDates, calendar) -> createDefaultCalendarPaginationModel(recommendedDates, calendar)
            }, view::onRequestError)
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                     calendar: DefaultCalendar) {
        val defaultCalendarPaginationModel = DefaultCalendarPaginationModel(recommendedDates, calendar)
        // `copy` keeps the appointment and other fields and replaces only dates and calendar. The
        // state must be updated before the two fetches below, which read `fullCalendar`.
        fullCalendar = fullCalendar.copy(recommendedDates = defaultCalendarPaginationModel.recommendedDates,
            calendar = defaultCalendarPaginationModel.defaultCalendar)
        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        (fullSuggestedCalendar.appointment).run {
            createSuggestionPaginationCalendarRequest(this)
        }
    }

    /**
     * Same as the default request except that the calendar comes from
     * `getSuggestedCalendarRequest`.
     */
    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, selectedMonth,
            appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(selectedMonth, selectedMonth.plusMonths(1),
            additionalServiceIds, appointment.isGroupAppointment)

        zip(coroutineContext,
            getRecommendedDatesRequest(suggestedDatesRequestModel),
            getSuggestedCalendarRequest(calendarRequestModel),
            {
                (recommendedDates, calendar) -> createSuggestedCalendarPaginationModel(recommendedDates, calendar)
            }, view::onRequestError)
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                       calendar: SuggestedCalendar) {
        val suggestedCalendarPaginationModel = SuggestedCalendarPaginationModel(recommendedDates, calendar)
        // State is replaced before `fetchDates` and `fetchSuggestedFreeTimes`, since both read
        // `fullSuggestedCalendar`.
        fullSuggestedCalendar = fullSuggestedCalendar.copy(recommendedDates =
            suggestedCalendarPaginationModel.recommendedDates,
            suggestedCalendar = suggestedCalendarPaginationModel.suggestedCalendar)
        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
