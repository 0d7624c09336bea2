/*
 * Shared base for booking calendar screens where the user picks a free time from a selectable
 * list. It builds a SubstanceBookingCalendarPresenter and stores the chosen time on
 * presenter.selectedCalendarItem. That choice is cleared whenever the date or the staff choice
 * changes, so a time chosen for one date or staff member is not kept for another. A subclass must
 * assign bookingTimesAdapter before any click lambda or setFreeTimes runs.
 */
package com.ralvevex.app7018.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7018.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app7018.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    /**
     * Declared lateinit and never assigned here. Reading it before a subclass assigns it, as
     * SubstanceBookingCalendarFragment does in initTimesRecycler, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initViews()
    }

    /**
     * Overrides must call super, or the next button loses its background built from the brand
     * gradient.
     */
    @CallSuper
    protected open fun initViews() {
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): SubstanceBookingCalendarPresenter =
        SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    /**
     * The time selection is cleared before the position is passed on, so onBookingDateClicked runs
     * with no time chosen and with the new position already set.
     */
    protected val onBookingDateClick = { position: Int ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

    /**
     * Keeps the parent's staff-click behaviour and adds clearing of the chosen time, because a
     * time picked for one staff member should not stay selected for another.
     */
    override val onBookingStaffItemClick = { staffPosition: Int, itemPosition: Int ->
        super.onBookingStaffItemClick.invoke(staffPosition, itemPosition)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
    }

    /**
     * This lambda is the only place in this class that sets selectedCalendarItem to a non-null
     * value.
     */
    protected val onBookingTimeClick = { calendarItem: CalendarItem, position: Int ->
        bookingTimesAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    override fun initListeners() {
        super.initListeners()
        arrowLeft.setOnClickListener {
            // The guard skips selecting index 0 when the adapter is empty, where selectItem(0)
            // would point past the list. Either way the presenter is still notified.
            if(bookingDatesAdapter.itemCount > 0 ) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowLeftClicked()
        }

        arrowRight.setOnClickListener {
            if(bookingDatesAdapter.itemCount > 0 ) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty list hides the date container and leaves the adapter's old dates in place. A
        // non-empty list shows the container, replaces the dates and scrolls back to the first
        // one.
        containerRecyclerDates.setVisible(dates.isNotEmpty())
        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }
}
