/*
 * Shows one working-hours period as "start - end", with both ends formatted by a formatter that
 * the creator must hand over through setTimeFormat before bind is called.
 */
package com.ralvevex.app7018.recycler.holder.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.about.TimePeriod

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val workHourView: TextView = itemView.findViewById(R.id.work_hour)
    /**
     * If bind runs before setTimeFormat, reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeFormatterExplicit: DateTimeFormatter
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }

    fun bind(timePeriod: TimePeriod) {
        val start = formatHour(timePeriod.start)
        val end = formatHour(timePeriod.end)
        workHourView.text = "$start - $end"
    }

    /**
     * Printing in UTC keeps the time independent of the device zone: for example, 32400000 ms
     * prints as nine o'clock in any zone.
     */
    private fun formatHour(timeMillis: Long): String =
            timeFormatterExplicit.withZoneUTC().print(timeMillis)

}
