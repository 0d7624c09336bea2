/*
 * Concrete schedule row that gives BaseScheduleRow the substance row layout, working-hour item
 * layout and day-name array.
 */
package com.ralvevex.app7018.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7018.R

class SubstanceScheduleRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseScheduleRow(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.layout_substance_schedule_row

    override val layoutWorkingHoursId: Int
        get() = R.layout.item_substance_about_us_work_hour

    /**
     * Read from resources on each access; its order must match DailySchedule.dayOfWeek values.
     */
    override val daysOfWeek: Array<String>
        get() = resources.getStringArray(R.array.substance_days_of_week)
}
