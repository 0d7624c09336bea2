/*
 * Puts an "any staff" row at position 0 ahead of the staff, so adapter position n shows staff list
 * index n - 1. Selection starts on that first row. getItemViewType returns a layout resource id,
 * which onCreateViewHolder inflates directly and maps to a holder class.
 */
package com.ralvevex.app7018.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app7018.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app7018.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (staffId: Int, index: Int) -> Unit) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * Starts at FIRST_SELECTED_POSITION, so the "any staff" row is highlighted until another row
     * is selected.
     */
    private var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    override fun getLastSelectedPosition(): Int = lastSelectedPosition

    override fun setLastSelectedPosition(lastSelectedPosition: Int) { this.lastSelectedPosition = lastSelectedPosition }

    /**
     * viewType is the layout id from getItemViewType; only the four listed layouts are accepted,
     * and any other id throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        val viewHolder: BaseBookingStaffViewHolder = when (viewType) {
            R.layout.item_booking_staff_blueberry,
            R.layout.item_booking_staff_violet ->
                BookingStaffDefaultViewHolder(view, menuController)
            R.layout.item_booking_staff_any_blueberry,
            R.layout.item_booking_staff_any_violet ->
                BookingStaffAnyViewHolder(view, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val staffId: Int
        // Position 2 binds bookingStaffs[1]. The highlight compares the stored selection with the
        // adapter position, not with the list index.
        if (position > 0) {
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1], lastSelectedPosition == position)
            staffId = bookingStaffs[position - 1].id
        } else {
            holder.bind(lastSelectedPosition == position)
            // The "any staff" item has no real staff id
            staffId = -1
        }
        // The listener gets the staff id and the adapter position, so a tap on the first row
        // reports (-1, 0).
        holder.itemView.setOnClickListener {
            onBookingStaffItemClickListener.invoke(staffId, position)
        }
    }

    /**
     * The extra row is the "any staff" entry, so an empty staff list still shows one row.
     */
    override fun getItemCount(): Int = bookingStaffs.size + 1

    /**
     * Violet layouts are the default; a subclass may override this to use other layouts from the
     * set onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int =
            if (position == 0) R.layout.item_booking_staff_any_violet
            else R.layout.item_booking_staff_violet
}
