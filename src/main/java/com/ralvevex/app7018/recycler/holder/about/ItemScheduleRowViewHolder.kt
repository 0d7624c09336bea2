/*
 * Holds one BaseScheduleRow view and passes it a day's schedule and the time formatter it should
 * use when bind is called.
 */
package com.ralvevex.app7018.recycler.holder.about

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.about.DailySchedule
import com.ralvevex.app7018.view.schedule.BaseScheduleRow

import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow: BaseScheduleRow

    init {
        scheduleRow = itemView.findViewById(R.id.schedule_row)
    }

    /**
     * The schedule and the formatter are set on the row in that order on every bind.
     */
    fun bind(dailySchedule: DailySchedule,
             formatter: DateTimeFormatter) {
        scheduleRow.setDailySchedule(dailySchedule)
        scheduleRow.setTimeFormatter(formatter)
    }
}
