/*
 * Displays daily schedule rows from a list that addAll replaces wholesale, using a row layout
 * taken from the menu controller's main template. Each bind passes the row its schedule together
 * with a formatter built from the stored time-format setting.
 */
package com.ralvevex.app7018.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.about.DailySchedule
import com.ralvevex.app7018.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class ScheduleRecyclerAdapter(
        private val menuController: MenuController) : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList: MutableList<DailySchedule> = mutableListOf()

    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        val itemView = parent.inflate(menuController.mainTemplate.getScheduleLayoutId())
        return ItemScheduleRowViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is fetched on every bind rather than cached. A changed time format
        // therefore shows in rows as they are rebound, for example after addAll or while
        // scrolling.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.getFormatter())
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }
}
