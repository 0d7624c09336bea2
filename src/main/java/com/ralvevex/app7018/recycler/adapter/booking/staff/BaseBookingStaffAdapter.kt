/*
 * Base for the booking staff adapters: it holds the staff list and leaves storing the selected
 * position to subclasses through an abstract getter and setter. selectItem redraws both the newly
 * selected and the previously selected row so the highlight moves.
 */
package com.ralvevex.app7018.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.Staff
import com.ralvevex.app7018.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(
        protected val menuController: MenuController,
        protected val onBookingStaffItemClickListener: (staffId: Int, index: Int) -> Unit) : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    companion object {
        const val ANY_SELECTED_POSITION = -1
        const val FIRST_SELECTED_POSITION = 0
    }

    protected val bookingStaffs: MutableList<Staff> = mutableListOf()
    protected abstract fun getLastSelectedPosition(): Int
    protected abstract fun setLastSelectedPosition(lastSelectedPosition: Int)

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    /**
     * The old position is read before it is overwritten, so selecting 3 after 1 refreshes rows 3
     * and 1, then stores 3.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(getLastSelectedPosition())
        setLastSelectedPosition(position)
    }
}
