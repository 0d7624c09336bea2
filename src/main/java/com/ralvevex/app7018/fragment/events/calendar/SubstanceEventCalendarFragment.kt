/*
 * Calendar screen variant that installs its own toolbar, reloads events whenever a day is picked
 * in the calendar, and shows an image when the loaded list is empty. The toolbar is wired before
 * the base view setup runs, and the date listener is registered on the calendar's message queue.
 */
package com.ralvevex.app7018.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {

        val TAG = SubstanceEventCalendarFragment::class.java.simpleName!!

        fun newInstance() = SubstanceEventCalendarFragment()
    }

    override val headerFontPath = "fonts/avenir_black.ttf"
    override val textFontPath = "fonts/avenir_roman.ttf"
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emptyView: ImageView by view(R.id.empty_view)

    override fun getLayoutRes() = R.layout.fragment_event_calendar_substance

    override val recyclerAdapter by lazy { EventCalendarRecyclerAdapter(menuController, this) }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the base setup already finds the substance toolbar
        // initialised.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // Posting defers registration until after the current setup pass, so this listener is
            // set after anything super.initCalendarView set synchronously.
            post {
                setOnDateChangedListener { _, date, _ ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // Only year, month and day are set, so the current time of day stays: picking
                    // a day at 14:30 requests that day's 14:30 in the default zone.
                    calendar.set(date.year, date.month, date.day)
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        // The image shows only for an empty list and hides again once events arrive.
        emptyView.setVisible(events.isEmpty())
    }
}
