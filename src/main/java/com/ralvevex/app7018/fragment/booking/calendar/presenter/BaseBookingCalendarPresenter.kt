/*
 * Loads the booking calendar for one service and passes it to the view, switching between a
 * default path and a suggested path depending on whether additionalServiceIds is empty. A full
 * request first fetches the appointment, then runs the recommended-dates and calendar requests
 * together through zip. It stores the merged result in fullCalendar or fullSuggestedCalendar
 * before notifying the view. Subclasses implement pagination and use the protected helpers to turn
 * sessions or combinations into sorted CalendarItem lists, filtered by selectedStaffId.
 */
package com.ralvevex.app7018.fragment.booking.calendar.presenter

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.network.repository.BookingRepository
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.model.booking.Appointment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.model.booking.Staff
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7018.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7018.model.booking.single.DefaultCalendar
import com.ralvevex.app7018.model.booking.single.FullCalendar
import com.ralvevex.app7018.model.booking.single.Session
import com.ralvevex.app7018.model.booking.suggested.Combination
import com.ralvevex.app7018.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7018.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.util.extension.zip

import kotlinx.coroutines.Deferred

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View, menuController: MenuController,
                                            protected val serviceId: Int,
                                            private val additionalServiceIds: List<Int>
) : BookingCalendarContract.Presenter() {

    /**
     * Assigned only when a full request succeeds; getDefaultFreeTimeSet reads it, so calling that
     * helper earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar

    override var selectedCalendarItem: CalendarItem? = null
    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * Starts as NO_SELECTED_STAFF_ID, so applyFilterCondition lets sessions of every staff member
     * through until a staff id is set.
     */
    override var selectedStaffId: Int = NO_SELECTED_STAFF_ID

    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    /**
     * An empty additionalServiceIds list selects the default calendar; any extra ids select the
     * suggested calendar.
     */
    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    /**
     * All three request builders send the single serviceId, while the request models carry the
     * additional ids.
     */
    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)
    }

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingRepository.getCalendar(serviceId, calendarRequestModel)
    }

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    /**
     * The screen title is the configured menu title for the BOOKING navigation type.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    // -1 = any staff; otherwise only the selected staff passes
    // endTime must not be before startTime
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        // Both branches drop a window whose end is before its start, e.g. a 10:00–10:30 session
        // with a 45-minute service becomes 10:00–09:45 and is removed.
        return if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            (endTime.isAfter(startTime) || endTime.isEqual(startTime)) && staffId == selectedStaffId
        } else {
            (endTime.isAfter(startTime) || endTime.isEqual(startTime))
        }
    }

    /**
     * Only the first time of each item is compared, and the method returns on the first match; an
     * empty list gives false, and an item with no times would make first() throw
     * NoSuchElementException.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        if (items.isNotEmpty()) {
            items.forEach { item ->
                if (item.times.first().isEqual(time)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Compares clock time only, so items on different dates with the same start time count as a
     * match.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        if (items.isNotEmpty()) {
            items.forEach { item ->
                if (item.times.first().toLocalTime().isEqual(time)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Compares the date fields only and ignores the time of day.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return (first.year == second.year && first.monthOfYear == second.monthOfYear && first.dayOfMonth == second.dayOfMonth)
    }

    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    abstract fun requestDefaultPaginationCalendar()

    abstract fun requestSuggestedPaginationCalendar()

    private fun requestDefaultFullCalendar() {
        // On success the fetched appointment is handed to createDefaultCalendarRequest; failures
        // go to the closure that holds the view.
        bookingRepository.getAppointment(serviceId, coroutineContext,
                this::createDefaultCalendarRequest, BaseBookingCalendarPresenterRequestDefaultFullCalendarClosure2(view))
    }

    private fun createDefaultCalendarRequest(appointment: Appointment) {
        // The calendar window runs from now to one month ahead, and the group flag comes from the
        // appointment.
        val dateRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

        // zip waits for both deferred results and passes a pair to the success block, with the
        // recommended dates first and the calendar second; any failure goes to the error closure.
        zip(coroutineContext,
                getRecommendedDatesRequest(dateRequestModel),
                getDefaultCalendarRequest(calendarRequestModel), {
            // The model is stored before the view is told, so view code that calls back into the
            // helpers finds fullCalendar set.
            fullCalendar = createFullCalendarModel(appointment, it.first, it.second)
            view.onRequestDefaultFullCalendarSuccess(fullCalendar)
        }, BaseBookingCalendarPresenterCreateDefaultCalendarRequestClosure2(view))
    }

    private fun createFullCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>, calendar: DefaultCalendar): FullCalendar {
        return FullCalendar(appointment, recommendedDates, calendar)
    }

    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        // Duration is in minutes, matching the minusMinutes call below.
        val serviceDuration = fullCalendar.appointment.serviceDuration

        // the last bookable start is the session end minus the service duration
        val updatedSessions = sessions.map {
            it.copy(endTime = it.endTime.minusMinutes(serviceDuration))
        }

        val filteringSessions = updatedSessions.filter {
            // The !! throws if a session's staff has no id.
            applyFilterCondition(it.staff.id!!, it.startTime, it.endTime)
        }

        // Each remaining session expands into slot items, and all slots are then ordered by the
        // comparator closure.
        return filteringSessions.flatMap {
            fillDefaultFreeTimeListBySession(it)
        }.sortedWith(BaseBookingCalendarPresenterGetDefaultFreeTimeSetInlinedSortedByClosure<CalendarItem>())
    }

    /**
     * Steps from the session start to the adjusted end inclusive, e.g. 10:00–11:00 with a
     * 30-minute interval gives 10:00, 10:30 and 11:00; bookingInterval must be positive for the
     * loop to advance.
     */
    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val bookingInterval = appConfigStorage.bookingConfig.bookingInterval
        val list = mutableListOf<CalendarItem>()

        var startTime = session.startTime
        while (startTime <= session.endTime) {
            // Each default slot holds one staff, one service and one start time.
            list.add(CalendarItem(listOf(session.staff), listOf(session.service), listOf(startTime), true))
            startTime = startTime.plusMinutes(bookingInterval)
        }

        return list
    }

    private fun requestSuggestedFullCalendar() {
        bookingRepository.getAppointment(serviceId, coroutineContext,
                this::createSuggestionCalendarRequest, BaseBookingCalendarPresenterRequestSuggestedFullCalendarClosure2(view))
    }

    /**
     * Builds the same two request models as the default path, but pairs the dates with the
     * suggested calendar request.
     */
    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val dateRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

        zip(coroutineContext,
                getRecommendedDatesRequest(dateRequestModel),
                getSuggestedCalendarRequest(calendarRequestModel), {
            fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, it.first, it.second)
            view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
        }, BaseBookingCalendarPresenterCreateSuggestionCalendarRequestClosure2(view))
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>, calendar: SuggestedCalendar) : FullSuggestedCalendar {
        return FullSuggestedCalendar(appointment, recommendedDates, calendar)
    }

    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        // distinctBy keeps only the first item for each start time, so when two combinations begin
        // at the same moment only the one earlier in the list survives before sorting.
        val allLists = combinations.flatMap {
            fillSuggestedFreeTimeListByCombination(it)
        }.distinctBy { it.times.first() }
                .sortedWith(BaseBookingCalendarPresenterGetSuggestedTimeSetInlinedSortedByClosure<CalendarItem>())

        return allLists
    }

    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): MutableList<CalendarItem> {
        // Because list is created empty here, the check below finds no match, and the method
        // returns exactly one item.
        val list = mutableListOf<CalendarItem>()
        if (!isFreeDateTimeExists(list, combination.startTime)) {
            val stuffList = mutableListOf<Staff>()
            val serviceList = mutableListOf<BookingService>()
            val dateTimeList = mutableListOf<LocalDateTime>()

            // The lead combination goes first and the nested combinations follow in order, so
            // index i in the staff, service and time lists describes the same step; the !! calls
            // throw if a staff or service is null.
            stuffList.add(combination.staff!!)
            serviceList.add(combination.service!!)
            dateTimeList.add(combination.startTime)

            combination.combinations.forEach {
                stuffList.add(it.staff!!)
                serviceList.add(it.service!!)
                dateTimeList.add(it.startTime)
            }

            list.add(CalendarItem(stuffList, serviceList, dateTimeList, true))
        }
        return list
    }

    companion object {
        /**
         * Sentinel for selectedStaffId meaning no staff filter.
         */
        const val NO_SELECTED_STAFF_ID = -1
    }
}
