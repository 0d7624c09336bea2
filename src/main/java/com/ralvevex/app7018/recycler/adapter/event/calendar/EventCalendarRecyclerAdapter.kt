/*
 * Lists calendar events using holders made by the menu controller's main template, and passes the
 * event id of a tapped row to the listener given at construction. setEvents replaces the whole
 * list and redraws it.
 */
package com.ralvevex.app7018.recycler.adapter.event.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder

import timber.log.Timber

class EventCalendarRecyclerAdapter constructor(
        private val menuController: MenuController,
        private val onCalendarEventItemClickListener: OnCalendarEventItemClickListener
) : RecyclerView.Adapter<BaseEventCalendarItemViewHolder>() {

    private val events = mutableListOf<Event>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventCalendarItemViewHolder {
        val layoutTemplate = menuController.mainTemplate
        return layoutTemplate.createCalendarRecyclerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseEventCalendarItemViewHolder, position: Int) {
        holder.bind(events[position])
        // Set again on every bind, replacing the listener left from the row's earlier use. The
        // event is looked up by the bound position when tapped, and its Int id is widened to Long
        // for the callback.
        holder.itemView.setOnClickListener {
            Timber.d("onCalendarEventItemClick")
            onCalendarEventItemClickListener.onCalendarEventItemClick(events[position].id.toLong())
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    /**
     * Receives the id of the tapped event.
     */
    interface OnCalendarEventItemClickListener {

        fun onCalendarEventItemClick(eventId: Long)
    }
}
