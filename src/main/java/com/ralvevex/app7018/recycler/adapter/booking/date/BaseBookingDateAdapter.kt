/*
 * Acts as the shared base for booking date lists. It holds the dates, tracks one selected position
 * and binds each holder with its date and a selected flag. Subclasses supply the view holders and,
 * optionally, click handling.
 */
package com.ralvevex.app7018.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {
    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }

    protected val dates: MutableList<LocalDateTime> = mutableListOf()
    /**
     * Starts at 0, so the first date is drawn as selected until selectItem is called.
     */
    private var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    @CallSuper
    public override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    public override fun getItemCount(): Int {
        return dates.size
    }

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Matches on day of year alone, ignoring year and time, and returns the first hit. With dates
     * Jan 5 and Jan 6, asking for Jan 6 at noon gives 1. A day that is absent gives
     * RecyclerView.NO_POSITION.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        for (position in dates.indices) {
            if (dates[position].dayOfYear == date.dayOfYear) {
                return position
            }
        }

        return RecyclerView.NO_POSITION
    }

    fun getDateByPosition(position: Int): LocalDateTime {
        return dates[position]
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
