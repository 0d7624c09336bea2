/*
 * Main-style confirmation row that adds a struck-through old price next to the final price. After
 * the base class sets the time, bind fills the name with the formatted duration, the date, and the
 * final price in the current currency. It shows the original price only for discounted services.
 * The strike-through flag is set once when the holder is built, not on each bind.
 */
package com.ralvevex.app7018.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7018.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice
import com.ralvevex.app7018.util.getBookingComfirmServiceDate
import com.ralvevex.app7018.util.extension.currentCurrency
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(
        root: View,
        menuController: MenuController
) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    /**
     * Shows the service's base price before calculateFinalPrices is applied.
     */
    private val oldPrice by view<TextView>(R.id.old_price)

    init {
        // OR-ing the flag keeps the paint flags the view already has, and because holders are
        // reused, setting it once at construction covers every later bind.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        
        val context = root.context
        // The title and the formatted duration are joined by a comma and a space.
        nameView.text = "${service.title}, ${getBookingServiceDuration(context, service.duration)}"
        dateView.text = getBookingComfirmServiceDate(startDate)
        priceView.text = getBookingServiceFormattedPrice(
                menuController.currentCurrency(),
                service.calculateFinalPrices()
        )
        // The old price text is set even when hidden, so a later discounted bind only has to
        // toggle visibility.
        oldPrice.setVisible(service.isDiscounted())
        oldPrice.text = getBookingServiceFormattedPrice(
                menuController.currentCurrency(),
                service.prices
        )
    }
}
