/*
 * Builds a booking grid in which each date holds one CalendarItem per bookable start time, and
 * extends it one month at a time. fetchTimes and fetchDates give the view its time axis and first
 * month of dates. fetchDefaultFreeTimes or fetchSuggestedFreeTimes then turn the loaded calendar
 * into one flat item list: the default calendar applies when additionalServiceIds is empty, the
 * suggested one otherwise. Paging requests the month after lastLoadedDate, appends its days to the
 * loaded calendar, extends the shared dates list and rebuilds the whole item list, so dates must
 * be filled before items are built.
 */
package com.ralvevex.app7018.fragment.booking.calendar.presenter

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.requestmodel.CalendarRequestModel
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

class BlueberryBookingCalendarPresenter(private val view: BookingCalendarContract.BlueberryView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * End of the date range already covered. It starts one month after construction, close to the
     * range fetchDates loads, and each page moves it forward one month.
     */
    private var lastLoadedDate: LocalDateTime = LocalDateTime.now().plusMonths(1)
    /**
     * Every date shown by the view, in order. getAllTimesList emits one block of slots per entry,
     * so calendar days later than the last entry are not rendered.
     */
    private val dates: MutableList<LocalDateTime> = ArrayList<LocalDateTime>()

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    override fun fetchTimes() {
        val bookingInterval = appConfigStorage.bookingConfig.bookingInterval
        var currentTime: LocalTime
        val workingMaxTime: LocalTime

        if (additionalServiceIds.isEmpty()) {
            val serviceDuration = fullCalendar.appointment.serviceDuration
            currentTime = fullCalendar.calendar.workingHours.startTime
            // The last start must leave room for the service. For example, hours 09:00–18:00 with
            // a 60 minute service and a 30 minute interval give 09:00, 09:30 … 17:00, which is 17
            // slots.
            workingMaxTime = fullCalendar.calendar.workingHours.endTime.minusMinutes(serviceDuration)
        } else {
            currentTime = fullSuggestedCalendar.suggestedCalendar.workingHours.startTime
            // Suggested hours are not trimmed by a service duration, matching the null duration
            // that getSuggestedCalendar passes.
            workingMaxTime = fullSuggestedCalendar.suggestedCalendar.workingHours.endTime
        }

        val timeList = ArrayList<LocalTime>()
        while (currentTime <= workingMaxTime) {
            timeList.add(currentTime)
            val nextTime = currentTime.plusMinutes(bookingInterval)
            // Stop when the interval wraps past midnight
            if (currentTime > nextTime) {
                break
            }
            currentTime = nextTime
        }
        view.setTimes(timeList)
    }

    override fun fetchDates() {
        var currentDate = LocalDateTime.now()
        // Both ends are included, so 15 April to 15 May gives 31 dates.
        val lastDate = currentDate.plusMonths(1)
        while (currentDate <= lastDate) {
            dates.add(currentDate)
            currentDate = currentDate.plusDays(1)
        }
        view.setMonthDates(dates)
    }

    override fun requestDefaultPaginationCalendar() {
        val isGroupAppointment = if (additionalServiceIds.isEmpty())
            fullCalendar.appointment.isGroupAppointment
        else fullSuggestedCalendar.appointment.isGroupAppointment

        // lastLoadedDate is only advanced later, in fetchNextMonthDates, so this requested range
        // and the dates added there cover the same days.
        val from = lastLoadedDate.plusDays(1)
        val to = lastLoadedDate.plusMonths(1)

        val requestModel = CalendarRequestModel(from, to, additionalServiceIds, isGroupAppointment)
        // New days are appended to those already loaded, so the rebuilt grid spans every page;
        // errors go straight to the view.
        bookingRepository.getCalendar(serviceId, requestModel, coroutineContext, { defaultCalendar ->
            (fullCalendar.calendar.days as MutableList).addAll(defaultCalendar.days)
            fetchDefaultPaginationFreeTimes()
        }, view::onRequestError)
    }

    override fun requestSuggestedPaginationCalendar() {
        val isGroupAppointment = if (additionalServiceIds.isEmpty())
            fullCalendar.appointment.isGroupAppointment
        else fullSuggestedCalendar.appointment.isGroupAppointment

        val from = lastLoadedDate.plusDays(1)
        val to = lastLoadedDate.plusMonths(1)

        val requestModel = CalendarRequestModel(from, to, additionalServiceIds, isGroupAppointment)
        bookingRepository.getSuggestedCalendar(serviceId, requestModel, coroutineContext, { suggestedCalendar ->
            (fullSuggestedCalendar.suggestedCalendar.days as MutableList).addAll(suggestedCalendar.days)
            fetchSuggestedPaginationFreeTimes()
        }, view::onRequestError)
    }

    /**
     * Builds the row for a date without free times: one unavailable item per slot. It walks the
     * same bounds and wrap check as fetchTimes, so the row has as many entries as the time axis.
     */
    private fun getBusyDayList(bookingInterval: Int,
                               serviceDuration: Int? = null,
                               startTime: LocalTime,
                               endTime: LocalTime
    ): List<CalendarItem> {
        val timeList = ArrayList<CalendarItem>()
        var workingMaxTime: LocalTime = endTime
        if (serviceDuration != null) {
            workingMaxTime = workingMaxTime.minusMinutes(serviceDuration)
        }
        var currentStartTime: LocalTime = startTime
        while (currentStartTime <= workingMaxTime) {
            timeList += CalendarItem(emptyList(), emptyList(), listOf(LocalDateTime.now()), false)
            val nextTime = currentStartTime.plusMinutes(bookingInterval)
            if (currentStartTime > nextTime) {
                break
            }
            currentStartTime = nextTime
        }
        return timeList
    }

    private fun getDefaultCalendar(): List<CalendarItem> {
        val defaultFreeTimesList = getDefaultFreeTimesList()
        // Keep only the first item for each start time within a day
        val distinctTimes = defaultFreeTimesList.map {
            // A fresh set is made per day, and add returns false for a start time already seen.
            // For example, first times 10:00, 10:00, 10:30 keep the first 10:00 and 10:30.
            val processedSet = HashSet<LocalDateTime>()
            it.filter { processedSet.add(it.times.first()) }
        }
        return getAllTimesList(distinctTimes, fullCalendar.appointment.serviceDuration,
                fullCalendar.calendar.workingHours.startTime, fullCalendar.calendar.workingHours.endTime)
    }

    private fun getDefaultFreeTimesList(): List<List<CalendarItem>> {
        val calendarList = ArrayList<List<CalendarItem>>()
        // Days with no free sessions are dropped, so indices here do not line up with dates;
        // getAllTimesList pairs them by day instead.
        fullCalendar.calendar.days.forEach { calendarDay ->
            val freeTimes = getDefaultFreeTimeSet(calendarDay.sessions)
            if (freeTimes.isNotEmpty()) {
                calendarList += freeTimes
            }
        }
        return calendarList
    }

    /**
     * Walks dates in order. When the next unused free-time day is not that date, it emits a busy
     * row. Otherwise it emits one entry per slot, taking that day's items in order where
     * isFreeTimeExists reports a free time and a placeholder elsewhere. Every date thus
     * contributes one item per time slot.
     */
    private fun getAllTimesList(freeTimes: List<List<CalendarItem>>,
                                serviceDuration: Int? = null,
                                startTime: LocalTime,
                                endTime: LocalTime
    ): List<CalendarItem> {
        var workingMaxTime = endTime
        val bookingInterval = appConfigStorage.bookingConfig.bookingInterval
        val calendarList = ArrayList<CalendarItem>()

        var freeTimesDayIndex = 0
        // freeTimesDayIndex advances only when a date consumes a free-time day, so both lists must
        // be in ascending date order.
        for (dateIndex in dates.indices) {
            if (getAllTimesBusyDayCondition(freeTimes, freeTimesDayIndex, dateIndex)) {
                val timeList = getBusyDayList(bookingInterval, serviceDuration, startTime, endTime)
                calendarList.addAll(timeList)
            } else {
                if (serviceDuration != null) {
                    workingMaxTime = endTime.minusMinutes(serviceDuration)
                }
                var freeTimesTimeIndex = 0
                var currentStartTime: LocalTime = startTime
                while (currentStartTime <= workingMaxTime) {
                    val defaultCalendarDay = freeTimes[freeTimesDayIndex]
                    if (isFreeTimeExists(defaultCalendarDay, currentStartTime)) {
                        // freeTimesTimeIndex points at the day's next unused item and moves only
                        // on a match, so a day's items must follow slot order.
                        calendarList += freeTimes[freeTimesDayIndex][freeTimesTimeIndex]
                        freeTimesTimeIndex += 1
                    } else {
                        val calendarItem = CalendarItem(emptyList(), emptyList(), listOf(LocalDateTime.now()), false)
                        calendarList += calendarItem
                    }
                    val nextTime = currentStartTime.plusMinutes(bookingInterval)
                    if (currentStartTime > nextTime) {
                        break
                    }
                    currentStartTime = nextTime
                }
                freeTimesDayIndex++
            }
        }
        return calendarList
    }

    // A date is busy when there is no free-times day left for it or the next free-times day is another date
    private fun getAllTimesBusyDayCondition(freeTimes: List<List<CalendarItem>>, freeTimesDayIndex: Int, dateIndex: Int): Boolean {
        return freeTimes.isEmpty() || freeTimesDayIndex >= freeTimes.size
                || freeTimes[freeTimesDayIndex].isEmpty()
                || !isDaysEquals(dates[dateIndex], freeTimes[freeTimesDayIndex][0].times.first())
    }

    private fun getSuggestedCalendar(): List<CalendarItem> {
        val suggestedFreeTimesList = getSuggestedFreeTimesList()
        // A null duration lets suggested slots run up to the end of working hours.
        return getAllTimesList(suggestedFreeTimesList, null,
                fullSuggestedCalendar.suggestedCalendar.workingHours.startTime, fullSuggestedCalendar.suggestedCalendar.workingHours.endTime)
    }

    private fun getSuggestedFreeTimesList(): List<List<CalendarItem>> {
        val calendarList = ArrayList<List<CalendarItem>>()
        fullSuggestedCalendar.suggestedCalendar.days.forEach { day ->
            val freeTimes = getSuggestedTimeSet(day.combinations)
            if (freeTimes.isNotEmpty()) {
                calendarList += freeTimes
            }
        }
        return calendarList
    }

    override fun fetchDefaultFreeTimes() {
        view.setCalendarItems(getDefaultCalendar())
    }

    override fun fetchSuggestedFreeTimes() {
        view.setCalendarItems(getSuggestedCalendar())
    }

    private fun fetchDefaultPaginationFreeTimes() {
        // Dates are extended first. Otherwise the appended calendar days would fall past the last
        // date and be left out of the rebuilt list.
        fetchNextMonthDates()
        // The list is rebuilt from every loaded day and handed over without moving the view's
        // scroll position.
        view.setCalendarItemsWithoutScroll(getDefaultCalendar())
    }

    private fun fetchSuggestedPaginationFreeTimes() {
        fetchNextMonthDates()
        view.setCalendarItemsWithoutScroll(getSuggestedCalendar())
    }

    private fun fetchNextMonthDates() {
        val nextSelectedDates = ArrayList<LocalDateTime>()
        // Runs from the day after the previous range end through one month past it, inclusive.
        var nextSelectedDate = lastLoadedDate.plusDays(1).dayOfMonth().localDateTime
        val nextMonthLastDate = lastLoadedDate.plusMonths(1)
        while (nextSelectedDate <= nextMonthLastDate) {
            nextSelectedDates += nextSelectedDate
            // Added to the shared dates so later rebuilds cover this month; only the new dates are
            // sent to the view below.
            dates += nextSelectedDate
            nextSelectedDate = nextSelectedDate.plusDays(1)
        }
        // Advanced so the next page starts after this month.
        lastLoadedDate = nextMonthLastDate
        view.addMonthDates(nextSelectedDates)
    }
}
