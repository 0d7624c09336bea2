/*
 * Shows one row per service of a single CalendarItem, pairing each service with the time at the
 * same index. Row holders come from the menu controller's booking template, so the row layout is
 * chosen there. setData must run before the list first counts or binds rows.
 */
package com.ralvevex.app7018.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder


class BookingConfirmServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {
    /**
     * Unset until setData runs, so an earlier getItemCount or bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var calendarItem: CalendarItem

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)
    }

    public override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        val service = calendarItem.services[position]
        // Requires times to hold at least as many entries as services, or this index goes out of
        // bounds.
        holder.bind(service, calendarItem.times[position])
    }

    public override fun getItemCount(): Int {
        // The row count follows services only; times is never checked.
        return calendarItem.services.size
    }

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
