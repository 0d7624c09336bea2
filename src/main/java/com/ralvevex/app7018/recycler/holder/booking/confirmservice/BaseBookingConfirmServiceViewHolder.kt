/*
 * Base for rows that show one booked service on the confirmation screen. It finds the name, price,
 * date and time views that every style shares, and it fills the time range itself. Subclasses fill
 * the other views in their own bind overrides, on top of this one.
 */
package com.ralvevex.app7018.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.util.getBookingConfirmServiceTime
import com.ralvevex.app7018.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
        protected val root: View,
        protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val nameView by view<TextView>(R.id.name)
    protected val priceView by view<TextView>(R.id.price)
    protected val dateView by view<TextView>(R.id.date)
    protected val timeView by view<TextView>(R.id.time)

    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        val formattedTime = getBookingConfirmServiceTime(startDate, startDate.plusMinutes(service.duration))
        timeView.text = formattedTime
    }
}
