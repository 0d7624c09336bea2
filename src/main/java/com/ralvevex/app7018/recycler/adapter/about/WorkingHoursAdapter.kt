/*
 * Shows time periods in rows whose layout id is fixed at construction, formatting them with a
 * formatter supplied from outside. setTimeFormatter must run before any row binds, because
 * onBindViewHolder hands the formatter to each holder before binding. setWorkingHours replaces the
 * periods and redraws.
 */
package com.ralvevex.app7018.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.model.about.TimePeriod
import com.ralvevex.app7018.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app7018.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(
        private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    /**
     * Reading this before setTimeFormatter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var formatter: DateTimeFormatter
    private val workingHours: MutableList<TimePeriod> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        val itemView = parent.inflate(itemLayoutId)
        return WorkingHoursViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    /**
     * No redraw is requested here, so rows already bound keep their old format until they are
     * rebound. Calling this before setWorkingHours covers every row.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
