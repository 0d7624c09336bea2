/*
 * Shows a booking service's name and the amount its discount saves, in the currency the menu
 * currently uses. The saving is the service's base price minus the final price from
 * calculateFinalPrices, both taken in that one currency.
 */
package com.ralvevex.app7018.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7018.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(
        itemView: View,
        private val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    protected val nameView by view<TextView>(R.id.name)
    protected val discountView by view<TextView>(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title

        val currentCurrency = menuController.currency
        // `first` throws if the service has no price in the current currency, so every service
        // bound here needs one, both before and after calculateFinalPrices.
        val originalPrice = bookingService.prices.first { it.currencyId == currentCurrency.id }.value
        val discountedPrice = bookingService.calculateFinalPrices().first { it.currencyId == currentCurrency.id }.value
        // For example, an original 100 and a final 80 show a minus sign, the native symbol, then
        // 20.
        discountView.text = "- ${currentCurrency.symbolNative}${originalPrice - discountedPrice}"
    }
}
