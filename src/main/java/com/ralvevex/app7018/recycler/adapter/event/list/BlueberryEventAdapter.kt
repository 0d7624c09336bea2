/*
 * Shows events in one of two layouts depending on whether each event has finished, and uses the
 * layout resource id itself as the view type. getItemViewType picks the layout for each position,
 * and onCreateViewHolder inflates that id and builds the matching holder. The finished holder gets
 * no attend listener.
 */
package com.ralvevex.app7018.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app7018.recycler.holder.event.list.EventFinishedBlueberryViewHolder

import org.joda.time.LocalDateTime

class BlueberryEventAdapter(
	menuController: MenuController,
	onEventItemClickListener: OnEventItemClickListener,
	onEventShareItemClickListener: OnEventShareItemClickListener,
	onEventAttendItemClickListener: OnEventAttendItemClickListener,
	onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(
	menuController,
	onEventItemClickListener,
	onEventShareItemClickListener,
	onEventAttendItemClickListener,
	onEventLocationClickListener
) {

	/**
	 * The else branch compiles only because EventDefaultBlueberryViewHolder is a subtype of the
	 * declared return type, EventFinishedBlueberryViewHolder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
		return when (viewType) {
			R.layout.item_event_finished_blueberry -> EventFinishedBlueberryViewHolder(
				view, menuController, onEventShareItemClickListener, onEventLocationClickListener)
			else -> EventDefaultBlueberryViewHolder(
				view, menuController, onEventShareItemClickListener, onEventAttendItemClickListener,
				onEventLocationClickListener)
		}
	}

	override fun getItemViewType(position: Int): Int {
		// Without an end date, an event counts as finished one day after it starts: one starting
		// at 10:00 becomes finished at 10:00 the next day.
		val isEventFinished = if (events[position].endDate != null) {
			events[position].endDate!!.isBefore(LocalDateTime.now())
		} else {
			events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
		}
		return if (isEventFinished) {
			R.layout.item_event_finished_blueberry
		} else {
			R.layout.item_event_default_blueberry
		}
	}
}
