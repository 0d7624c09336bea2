/*
 * Binds a booking service row with duration and price in two separate text views, both read from
 * the base holder after its bind runs. Unlike the combined layout, an empty price is assigned as
 * it is.
 */
package com.ralvevex.app7018.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View, menuController: MenuController) : BaseBookingServiceViewHolder(root, menuController) {

    private val durationView = root.findViewById<TextView>(R.id.booking_service_duration)

    private val priceView = root.findViewById<TextView>(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        durationView.text = formattedDuration
        priceView.text = formattedPrice
    }
}
