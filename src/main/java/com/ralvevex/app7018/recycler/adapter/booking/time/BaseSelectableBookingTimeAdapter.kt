/*
 * Holds a list of calendar items and remembers one selected position, so subclasses only have to
 * create their own view holders. Each bind passes the holder its item and a flag saying whether it
 * is the selected row. Row clicks go to the listener with the item and its position. Selection
 * changes only through selectItem and unSelectAll.
 */
package com.ralvevex.app7018.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(protected val menuController: MenuController,
	private val onBookingTimeClickListener: (CalendarItem, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {
	
    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
	
	private val items = ArrayList<CalendarItem>()
	
	/**
	 * Index of the highlighted row, or NO_SELECTED_POSITION when no row is selected.
	 */
	private var lastSelectedPosition = NO_SELECTED_POSITION
	
	override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
		holder.bind(items[position], lastSelectedPosition == position)
		holder.itemView.setOnClickListener {
			onBookingTimeClickListener.invoke(items[position], position)
		}
	}
	
	override fun getItemCount(): Int = items.size
	
	fun setItems(items: List<CalendarItem>) {
		this.items.clear()
		this.items.addAll(items)
		notifyDataSetChanged()
	}
	
	fun selectItem(position: Int) {
		// The old position is read before it is overwritten, so the newly chosen row and the
		// previously chosen row are both rebound with fresh selection flags.
		notifyItemChanged(position)
		notifyItemChanged(lastSelectedPosition)
		lastSelectedPosition = position
	}

	fun unSelectAll() {
		notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
	}
}
