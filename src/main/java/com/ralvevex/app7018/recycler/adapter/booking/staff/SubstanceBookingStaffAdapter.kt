/*
 * A staff list with no "any staff" row: positions equal list indices, and every row uses one
 * layout and holder. No row starts highlighted, because the stored selection begins at
 * ANY_SELECTED_POSITION (-1), which matches no position. A tap reports the staff id and its
 * position.
 */
package com.ralvevex.app7018.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app7018.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(menuController: MenuController,
                                   onBookingStaffItemClickListener: (staffId: Int, index: Int) -> Unit) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    private var lastSelectedPosition: Int = ANY_SELECTED_POSITION

    override fun getLastSelectedPosition(): Int = lastSelectedPosition

    override fun setLastSelectedPosition(lastSelectedPosition: Int) { this.lastSelectedPosition = lastSelectedPosition }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_staff_substance, parent, false)
        return BookingStaffDefaultViewHolder(view, menuController)
    }

    /**
     * A row is highlighted only when the stored selection equals its position; after
     * selectItem(2), row 2 binds as selected.
     */
    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingStaffItemClickListener.invoke(bookingStaffs[position].id, position)
        }
    }

    override fun getItemCount(): Int = bookingStaffs.size
}
