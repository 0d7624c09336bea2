/*
 * Base screen that shows a month calendar above a list of events, leaving the layout, list
 * adapter, fonts and toolbar title to subclasses. onAttach takes the host's MenuController, and
 * onViewCreated passes it to a new EventCalendarPresenter before setting up the calendar and list
 * and asking for today's full calendar. The presenter answers through the View contract: calendar
 * items mark days, event lists fill the adapter, and errors show a toast. Each of these answers
 * flips the ViewFlipper to its content child, and each change of the shown month asks the
 * presenter for that month's calendar.
 */
package com.ralvevex.app7018.fragment.events.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.event.EventCalendarItem
import com.ralvevex.app7018.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

abstract class BaseEventCalendarFragment: BaseFragment(), EventCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName

        /**
         * ViewFlipper child index shown once any load succeeds or fails.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    protected lateinit var menuController: MenuController
    override lateinit var presenter: EventCalendarContract.Presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.event_calendar_view_flipper)
    protected val calendarView: EventCalendarView by view(R.id.calendar)
    private val eventsRv: RecyclerView by view(R.id.events_recycler)

    /**
     * Lazy, so context!! runs only on first use after attach; the stroke tint and the decorator
     * use this same drawable object.
     */
    private val calendarCircleIconBg: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Stored here so it is ready before onViewCreated builds the presenter and reads the brand
        // color.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time the view is created, before the setup and load below
        // use it.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()

        val today = Calendar.getInstance()
        // Full-calendar load keyed by the current time in milliseconds; month changes use
        // loadEventsCalendar instead.
        presenter.loadEventsFullCalendar(today.timeInMillis)
    }

    /**
     * Overrides must call super, which tints the circle drawable with the brand color and
     * configures the calendar.
     */
    @CallSuper
    open fun initCalendarView() {
        calendarCircleIconBg?.colorizeBackgroundDrawableStroke(menuController.brandColor)
        calendarView.apply {
            // The settings run later from the view's message queue, not during onViewCreated.
            post {
                selectionColor = menuController.brandColor
                setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
                setCurrentDate(Calendar.getInstance())
                setHeaderTextTypeFace(headerFontPath)
                setTextTypeFace(textFontPath)
                setOnMonthChangedListener { _, date ->
                    val currentDate = Calendar.getInstance(Locale.getDefault())
                    // Only year, month and day are copied onto a fresh Calendar, so the time of
                    // day stays the current time.
                    currentDate.set(date.year, date.month, date.day)
                    presenter.loadEventsCalendar(currentDate.timeInMillis)
                }
                // Built from the tinted drawable.
                val decorator = calendarCircleIconBg?.let { CircleCalendarDecorator(it) }
                addDecorator(decorator)
            }
        }
    }

    private fun initRecycler() {
        // Declares that the list's own size does not depend on its adapter contents.
        eventsRv.setHasFixedSize(true)
        eventsRv.layoutManager = LinearLayoutManager(eventsRv.context)
        eventsRv.adapter = recyclerAdapter
    }

    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    override fun onResume() {
        super.onResume()

        setToolbarTitle(getString(R.string.CALENDAR))
    }

    abstract fun setToolbarTitle(title: String)

    abstract val textFontPath: String

    abstract val headerFontPath: String

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: MutableList<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // Each item's day is marked selected; nothing here clears earlier marks, so days from
        // months loaded before stay selected.
        for (eventCalendarItem in eventsCalendar) {
            calendarView.setDateSelected(CalendarDay.from(eventCalendarItem.day.toDate()), true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // With an empty list the recycler is hidden and the adapter keeps its previous events.
        eventsRv.setVisible(events.isNotEmpty())
        if (events.isNotEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        // Needs the fragment to be attached, since context!! throws otherwise.
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }
}
