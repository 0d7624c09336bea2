/*
 * Shows the event calendar with a sliding panel, a label for the chosen date and an empty-state
 * container. On view creation it styles the toolbar and status bar, lets the base class build the
 * view, sizes the panel and shows today's date. Picking a day later rewrites the label and asks
 * the presenter for that day's events. The result toggles the empty container before the base
 * class handles the list.
 */
package com.ralvevex.app7018.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app7018.util.getSpaceDate
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    internal val dateView: TextView by view(R.id.date)
    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    override val headerFontPath: String = "fonts/montserrat_medium.ttf"
    override val textFontPath: String = "fonts/montserrat_regular.ttf"
    override fun getLayoutRes() = R.layout.fragment_event_calendar_blueberry

    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")

        initSlidingLayout()

        val time = LocalDateTime.now()
        dateView.text = getSpaceDate(time)
    }

    private fun initSlidingLayout() {
        slidingLayout.shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
        // The dimension comes back in pixels as a float, and toInt truncates it, so 56.7 becomes
        // 56.
        slidingLayout.panelHeight = slidingLayout.resources.getDimension(R.dimen.events_calendar_panel_height).toInt()
    }

    override fun initCalendarView() {
        super.initCalendarView()

        calendarView.apply {
            // The listener is registered inside post, so it is set on a later pass of the message
            // queue rather than during initCalendarView itself.
            post {
                setOnDateChangedListener { _, calendar, _ ->
                    val cal = Calendar.getInstance(Locale.getDefault())
                    // Only year, month and day are overwritten, so hour, minute and second keep
                    // the current time. The millis passed below are therefore the chosen day at
                    // the present time of day.
                    cal.set(calendar.year, calendar.month, calendar.day)
                    dateView.text = getSpaceDate(LocalDateTime.fromCalendarFields(cal))

                    presenter.loadEventsByDate(cal.timeInMillis)
                }
            }
        }
    }

    /**
     * The passed title is ignored, and the toolbar always shows the CALENDAR string.
     */
    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(getString(R.string.CALENDAR))
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // An empty list shows the empty container and a non-empty list hides it, before the base
        // class receives the events.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }

    companion object {
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance() = BlueberryEventCalendarFragment()
    }
}
