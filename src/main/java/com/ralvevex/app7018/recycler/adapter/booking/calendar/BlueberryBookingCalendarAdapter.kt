/*
 * Shows booking calendar items in a list, marking at most one position as selected and passing
 * clicks on free items to the listener given at construction. A click does not change the
 * selection by itself. The listener's owner must call selectItem or unSelectAll, which schedule
 * rebinds so that bind receives the new selected flag.
 */
package com.ralvevex.app7018.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener)
    : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val items: MutableList<CalendarItem> = mutableListOf()
    /**
     * The selection is stored as an index, not as an item, and neither setCalendarItems nor
     * addCalendarItems resets it.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_calendar_blueberry, parent, false)

        return BlueberryBookingCalendarViewHolder(view)
    }

    public override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)

        holder.itemView.setOnClickListener {
            // Clicks on items that are not free are ignored, so the listener only ever sees
            // bookable entries.
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
            }
        }
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The notify calls only schedule rebinds, so setting the field afterwards still takes effect.
     * For example, with 2 selected, selectItem(4) redraws row 2 as unselected and row 4 as
     * selected.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
