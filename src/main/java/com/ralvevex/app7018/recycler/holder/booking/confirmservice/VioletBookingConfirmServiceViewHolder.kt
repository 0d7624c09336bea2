/*
 * Violet-styled confirmation row built on the base holder. After the base sets the time range, it
 * shows the plain title and a dotted date, and it puts the duration and the final price together
 * in the price view. The violet style has no separate old-price view.
 */
package com.ralvevex.app7018.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice
import com.ralvevex.app7018.util.getDotDate
import com.ralvevex.app7018.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(
        root: View,
        menuController: MenuController
) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)

        nameView.text = service.title
        dateView.text = getDotDate(startDate)
        val formattedDuration = getBookingServiceDuration(root.context, service.duration)
        val formattedPrice = getBookingServiceFormattedPrice(menuController.currentCurrency(),
                service.calculateFinalPrices())
        // An empty formatted price leaves only the duration. Otherwise the view shows the
        // duration, a slash, then the price.
        priceView.text = if (formattedPrice.isEmpty()) formattedDuration
                         else "$formattedDuration/$formattedPrice"
    }
}
