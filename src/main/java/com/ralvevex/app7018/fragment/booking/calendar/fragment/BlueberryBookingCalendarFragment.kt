/*
 * Shows a booking calendar: a horizontal strip of dates, a vertical column of times, a grid of
 * slots with one column per date and one row per time, and a strip of recommended dates. The
 * presenter delivers data through the view callbacks here. Scroll listeners keep the views in
 * step: the date strip and grid scroll horizontally together, and the time column and grid scroll
 * vertically together. Horizontal scrolling also asks for more dates and updates the month and
 * year labels. The grid adapter exists only after setTimes has run, so times must arrive before
 * any calendar items.
 */
package com.ralvevex.app7018.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.model.booking.single.FullCalendar
import com.ralvevex.app7018.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7018.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app7018.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app7018.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app7018.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app7018.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app7018.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7018.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * toolbar, nextBtn, datesRv, timesRv, monthTv, dateLayoutManager, bookingDatesAdapter, presenter
 * and menuController are not declared here and come from BaseBookingCalendarFragment.
 */
class BlueberryBookingCalendarFragment: BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    companion object {
        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        /**
         * putIntegerArrayList only takes an ArrayList, so the list is passed to the bundle as that
         * type.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
            val fragment = BlueberryBookingCalendarFragment()
            val args = Bundle()
            args.putInt("EXTRA_SERVICE_ID", serviceId)
            args.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            args.putString("EXTRA_DESCRIPTION", description)
            args.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", additionalServiceIds as ArrayList<Int>)
            fragment.arguments = args
            return fragment
        }
    }

    private val statusBar by view<View>(R.id.status_bar_color)
    private val staffDivider by view<View>(R.id.staff_divider)
    private val calendarNestedScroll by view<NestedScrollView>(R.id.calendar_nested_scroll)
    private val timeNestedScroll by view<NestedScrollView>(R.id.time_nested_scroll)
    private val recyclerCalendar by view<RecyclerView>(R.id.recycler_calendar)
    private val yearView by view<TextView>(R.id.year)
    private val recyclerRecommendedDates by view<RecyclerView>(R.id.recycler_recommended_dates)

    /**
     * bookingCalendarAdapter is assigned only in initCalendarRecycler, which runs from setTimes.
     * Reading it before then, through setCalendarItems, item clicks or a staff click, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)

        // The year starts from the device clock; updateMonth replaces it once the date strip
        // scrolls into another month.
        val currentDate = LocalDateTime.now()
        yearView.text = currentDate.year.toString()

        // Only the recommended-dates strip is built here, because the grid's span count depends on
        // the number of times, which is not known yet.
        initRecommendedDatesRecycler()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_blueberry

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) =
            BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    /**
     * In a horizontal GridLayoutManager, size is the number of rows in each column, so items fill
     * one date column at a time. For example, with 10 times, item 23 lands in column 2, row 3
     * (both counted from 0).
     */
    private fun initCalendarRecycler(size: Int) {
        val layoutManager = GridLayoutManager(recyclerCalendar.context, size, RecyclerView.HORIZONTAL, false)

        recyclerCalendar.layoutManager = layoutManager
        recyclerCalendar.addItemDecoration(GridDividerItemDecoration(recyclerCalendar.context, R.drawable.background_booking_calendar_item_border))

        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.setHasFixedSize(true)
        recyclerRecommendedDates.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerRecommendedDates.addItemDecoration(
                BookingSubstanceSpaceItemDecoration(recyclerRecommendedDates.context))

        bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this)
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    /**
     * The time format comes from the app config, so the time labels follow the configured 12- or
     * 24-hour style.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff divider is shown only when no additional services were passed.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * The override of onBookingStaffItemClick below is passed in, so a staff click also clears the
     * selection in the grid.
     */
    override fun getStaffAdapter() = BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    /**
     * The four listeners form two mirrored pairs: date strip and grid scroll horizontally, time
     * column and grid scroll vertically.
     */
    override fun initListeners() {
        super.initListeners()
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    /**
     * NestedScrollView reports absolute offsets, so the grid is moved to the same position as the
     * time column, not moved by a delta.
     */
    private val onTimeScrollListener = object: NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = setVerticalScrollingCalendar(scrollX, scrollY)
    }

    private val onCalendarVerticalScrollListener = object: NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = setScrollingTime(scrollX, scrollY)
    }

    // The synced view's own listener is swapped out while scrolling it, so the two views don't echo each other
    private fun setVerticalScrollingCalendar(scrollX: Int, scrollY: Int) {
        calendarNestedScroll.setOnScrollChangeListener(BlueberryBookingCalendarFragmentSetVerticalScrollingCalendarClosure1x1)
        calendarNestedScroll.scrollTo(scrollX, scrollY)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    /**
     * RecyclerView reports only the change in position, so that change is applied to the grid.
     * Each scroll step also checks for pagination and a month change.
     */
    private val onDateScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }

    private val onCalendarHorizontalScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    /**
     * clearOnScrollListeners removes every listener on the grid, not just the mirroring one, and
     * only onCalendarHorizontalScrollListener is added back. Without the removal, the grid's own
     * listener would push the delta back to the date strip.
     */
    private fun setHorizontalScrollingCalendar(scrollX: Int, scrollY: Int) {
        recyclerCalendar.clearOnScrollListeners()
        recyclerCalendar.scrollBy(scrollX, scrollY)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    /**
     * This is the mirror of setHorizontalScrollingCalendar for the date strip. Afterwards only
     * onDateScrollListener is attached to datesRv.
     */
    private fun setScrollingDate(scrollX: Int, scrollY: Int) {
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(scrollX, scrollY)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    /**
     * This is the same guard as in setVerticalScrollingCalendar, but with the grid driving the
     * time column.
     */
    private fun setScrollingTime(scrollX: Int, scrollY: Int) {
        timeNestedScroll.setOnScrollChangeListener(BlueberryBookingCalendarFragmentSetScrollingTimeClosure1x1)
        timeNestedScroll.scrollTo(scrollX, scrollY)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    /**
     * This runs on every horizontal scroll step of either the date strip or the grid.
     */
    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    // Requests the next page once the last date is fully visible
    private fun updateDatesList() {
        // For example, with 30 dates loaded, the next page is requested when position 29 is the
        // last fully visible item.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition() == bookingDatesAdapter.itemCount - 1)
            presenter.requestPaginationCalendar()
    }

    /**
     * The month comes from the first fully visible date. Both labels change only when the short
     * month name differs, so moving from December to January updates the year as well.
     */
    private fun updateMonth() {
        val curPos = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val curDate = bookingDatesAdapter.getDateByPosition(curPos)
        val curMonth = curDate.monthOfYear()

        if (curMonth.asShortText != monthTv.text.toString()) {
            monthTv.text = curMonth.asShortText
            yearView.text = curDate.year.toString()
        }
    }

    /**
     * The date list is replaced and the strip goes back to its start.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        datesRv.scrollToPosition(0)
    }

    /**
     * New dates are appended to the list already shown, which keeps the current scroll position.
     */
    override fun addMonthDates(dates: List<LocalDateTime>) = bookingDatesAdapter.addDates(dates)

    /**
     * The grid is rebuilt with one row per time, so this must come before any calendar items are
     * set.
     */
    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        initCalendarRecycler(times.size)
    }

    /**
     * Both horizontal views return to position 0 together, so date columns stay aligned with the
     * dates above them.
     */
    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    /**
     * The slots are replaced but the grid keeps its scroll position, so it stays aligned with the
     * date strip.
     */
    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) = bookingCalendarAdapter.addCalendarItems(times)

    /**
     * nextBtn is made visible and faded in. The chosen slot is stored on the presenter for the
     * next step.
     */
    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")

        nextBtn.setVisible(true)
        nextBtn.animate().alpha(1f).start()

        bookingCalendarAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    /**
     * The getter builds a new lambda on each read. The base handling runs first, then any selected
     * grid slot is cleared.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit
        get() = { staffId, position ->
            super.onBookingStaffItemClick.invoke(staffId, position)
            bookingCalendarAdapter.unSelectAll()
        }

    /**
     * Smooth-scrolling the date strip fires onDateScrollListener, so the grid follows. The date's
     * position is looked up once for the scroll and once for the selection.
     */
    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")

        bookingRecommendedDatesAdapter.selectItem(position)
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    /**
     * Times are requested before the base class handles the response. The recommended dates are
     * filled from the same response.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    /**
     * This is the same sequence as for the default calendar, applied to a suggested-calendar
     * response.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }
}
