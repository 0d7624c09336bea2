/*
 * Shows one day's schedule as a horizontal row, with a day name beside a vertical list of
 * working-hour items filled by WorkingHoursAdapter. Subclasses supply the row layout, the item
 * layout and the day-name array. The constructor inflates the row, finds both child views and
 * wires the adapter before any setter can run, so callers then only push data and, if needed, a
 * time formatter.
 */
package com.ralvevex.app7018.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.about.DailySchedule
import com.ralvevex.app7018.recycler.adapter.about.WorkingHoursAdapter
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

abstract class BaseScheduleRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read while the base constructor runs, so overrides must be getters that don't rely on
     * subclass fields.
     */
    @get:LayoutRes
    abstract val layoutId: Int
    @get:LayoutRes
    abstract val layoutWorkingHoursId: Int
    abstract val daysOfWeek: Array<String>
    private var dayTextView: TextView
    private var workHoursRecycler: RecyclerView
    private lateinit var workingHoursAdapter: WorkingHoursAdapter

    init {
        Timber.d("init")
        orientation = HORIZONTAL
        val view = View.inflate(context, layoutId, this)
        dayTextView = view.findViewById(R.id.day_name)
        workHoursRecycler = view.findViewById(R.id.recycler_work_hours)
        initRecycler()
    }

    private fun initRecycler() {
        workingHoursAdapter = WorkingHoursAdapter(layoutWorkingHoursId)
        with(workHoursRecycler) {
            setHasFixedSize(true)
            // Turned off so the list doesn't scroll on its own inside a scrolling parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = workingHoursAdapter
        }
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        // dayOfWeek is used directly as an array index, so 0 picks the first name; a value outside
        // the array throws.
        dayTextView.text = daysOfWeek[dailySchedule.dayOfWeek]
        workingHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        val recycler = workHoursRecycler
        workingHoursAdapter.setTimeFormatter(formatter)
        // Setting the adapter again makes the RecyclerView rebind its items, so rows already shown
        // are redrawn with the new formatter.
        recycler.adapter = workingHoursAdapter
    }
}
