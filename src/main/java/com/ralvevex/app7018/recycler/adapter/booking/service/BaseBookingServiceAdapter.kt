/*
 * Holds the shared list, selection state and binding for booking-service lists, leaving only view
 * holder creation to subclasses. Data enters through setBookingServices, and row clicks go to the
 * constructor lambda with the service and its position. The caller moves the highlight with
 * selectItem or clears it with unSelectAll, and each of these redraws only the affected rows.
 */
package com.ralvevex.app7018.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(
    private val onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val bookingServices = arrayListOf<BookingService>()

    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onBookingServiceItemClickListener(bookingServices[position], position) }
    }

    override fun getItemCount(): Int {
        return bookingServices.size
    }

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
    
    /**
     * The old row is rebound after this method returns, by which time the position is the
     * sentinel, so that row draws as unselected.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
