/*
 * Displays a list of booking services on the violet discount confirmation layout, one row per
 * service. Rows get no click handling here. Each holder receives the menu controller and draws its
 * service in bind.
 */
package com.ralvevex.app7018.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(private val menuController: MenuController) : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    private val bookingServices: MutableList<BookingService> = mutableListOf()

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_confirm_discount_violet, parent, false)

        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    public override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    public override fun getItemCount(): Int {
        return bookingServices.size
    }

    /**
     * Replaces the whole list and redraws every row, so an empty list clears the screen. The
     * elements are copied into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    fun setData(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }
}
