/*
 * Binds a booking service row after the base bind: one text view shows price and duration
 * together, or duration alone when the price text is empty, and the card stroke is visible only
 * for the selected item.
 */
package com.ralvevex.app7018.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class SubstanceBookingServiceViewHolder(root: View,
                                        menuController: MenuController)
    : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // With price text "P" and duration text "D" this shows "P, D"; with an empty price it
        // shows "D".
        timePriceView.text = if (formattedPrice.isNotEmpty()) priceDurationString else formattedDuration
        stroke.setVisible(isSelected)
    }

    private val priceDurationString
        get() = "$formattedPrice, $formattedDuration"

}
