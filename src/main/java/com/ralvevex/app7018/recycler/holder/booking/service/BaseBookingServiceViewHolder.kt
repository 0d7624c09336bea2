/*
 * Base holder for a bookable service row. bind stores the service and fills the title and an
 * optional image. For discounted services it also shows a rounded percent label and the
 * struck-through original price. Subclasses call super.bind first, then read formattedPrice and
 * formattedDuration, which use the stored service and need bind to have run.
 */
package com.ralvevex.app7018.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app7018.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7018.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice
import com.ralvevex.app7018.util.extension.android.setVisible
import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Formats with no decimals, rounding halves up. For example, 12.5 becomes 13 and 12.4
         * becomes 12.
         */
        private val PERCENT_FORMAT = DecimalFormat("0").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }

    private lateinit var bookingService: BookingService
    protected val titleTv: TextView = root.findViewById(R.id.booking_service_title)
    protected val imageIv: ImageView = root.findViewById(R.id.booking_service_image)
    private val discountPercentTv: TextView = root.findViewById(R.id.discountPercentLabel)
    /**
     * Assigning paintFlags replaces any other flags with strike-through, set once for the holder's
     * lifetime.
     */
    private val oldPriceTv: TextView = root.findViewById<TextView>(R.id.oldPriceTextView).apply {
        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService
        titleTv.text = bookingService.title
        // The image view's visibility is set on every bind, so a recycled holder follows the
        // current service.
        val needToShowImage = !bookingService.image.isNullOrEmpty()
        imageIv.setVisible(needToShowImage)
        if (needToShowImage)
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        discountPercentTv.setVisible(bookingService.isDiscounted())
        oldPriceTv.setVisible(bookingService.isDiscounted())
        // Text is only written for discounted services, so hidden labels may keep an earlier row's
        // text.
        if (bookingService.isDiscounted()) {
            // The percent is picked by the current currency id; a value of 20 yields "-20%".
            val discountPercent = bookingService.calculateDiscountPercent()[menuController.currency.id]
            discountPercentTv.text = "-" + PERCENT_FORMAT.format(discountPercent) + "%"
            // The old price uses the raw prices, while formattedPrice uses calculateFinalPrices,
            // so the two differ for a discounted service.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    protected val formattedPrice : String
        get() = getBookingServiceFormattedPrice(menuController.currency, bookingService.calculateFinalPrices())

    protected val formattedDuration : String
        get() = getBookingServiceDuration(root.context, bookingService.duration)
}
