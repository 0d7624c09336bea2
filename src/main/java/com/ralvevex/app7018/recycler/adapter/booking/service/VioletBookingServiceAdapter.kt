/*
 * Supplies violet-styled rows for booking services. List storage, single-row highlighting and
 * click reporting come from the base adapter, so this class only inflates its layout and passes
 * the menu controller to each new holder.
 */
package com.ralvevex.app7018.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter(
    private val menuController: MenuController,
    onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_violet, parent, false)
        return VioletBookingServiceViewHolder(view, menuController)
    }
}
