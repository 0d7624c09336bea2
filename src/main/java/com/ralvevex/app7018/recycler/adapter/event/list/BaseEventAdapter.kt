/*
 * Holds the shared event list and click wiring for event RecyclerView adapters, and leaves
 * choosing and building view holders to subclasses. setEvents replaces the list, addEvents extends
 * it and updateEvent edits one entry in place, and each follows its change with a notify call so
 * the RecyclerView redraws. Binding hands the event to the holder and sends whole-row taps to the
 * item listener; subclasses pass the other listeners on to their holders.
 */
package com.ralvevex.app7018.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.holder.event.list.BaseEventViewHolder

import timber.log.Timber

abstract class BaseEventAdapter(
	protected val menuController: MenuController,
	protected val onEventItemClickListener: OnEventItemClickListener,
	protected val onEventShareItemClickListener: OnEventShareItemClickListener,
	protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
	protected val onEventLocationClickListener: OnEventLocationClickListener
) : RecyclerView.Adapter<BaseEventViewHolder>() {

	companion object {
		private val TAG = BaseEventAdapter::class.java.simpleName
	}

	protected val events: MutableList<Event> = ArrayList()

	override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
		holder.bind(events[position])
		holder.itemView.setOnClickListener {
			Timber.d("onEventItemClicked")
			onEventItemClickListener.onEventItemClick(events[position])
		}
	}

	override fun getItemCount() = events.size

	fun setEvents(events: List<Event>) {
		this.events.clear()
		this.events.addAll(events)
		notifyDataSetChanged()
	}

	fun addEvents(events: List<Event>) {
		this.events.addAll(events)
		notifyDataSetChanged()
	}

	fun updateEvent(eventId: Long) {
		// Throws NoSuchElementException if no event has this id; otherwise it flips both
		// subscription flags (canSubscribe true with isSubscribed false becomes false with true)
		// and redraws only that row.
		val event = events.first { it.id == eventId }
		val position = events.indexOf(event)
		events[position] = event.copy(
			canSubscribe = !event.canSubscribe,
			isSubscribed = !event.isSubscribed
		)
		notifyItemChanged(position)
	}

	interface OnEventItemClickListener {
		fun onEventItemClick(event: Event)
	}

	interface OnEventShareItemClickListener {
		fun onEventShareItemClick(event: Event)
	}

	interface OnEventAttendItemClickListener {
		fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
	}

	interface OnEventLocationClickListener {
		fun onEventLocationClick(event: Event)
	}
}
