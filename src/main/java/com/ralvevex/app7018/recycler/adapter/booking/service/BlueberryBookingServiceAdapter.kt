/*
 * Supplies blueberry-styled rows for booking services and adds two extra callbacks to the base
 * adapter's list, selection and click handling. The item-click lambda is only handed to the base
 * class. The additional-service lambda, which takes an Int and a Boolean, and the next-button
 * lambda, which takes a service, are passed to every holder this adapter creates.
 */
package com.ralvevex.app7018.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

class BlueberryBookingServiceAdapter(
    private val menuController: MenuController,
    onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
    private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
    private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(view, menuController, onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
    }
}
