/*
 * Same list as its parent, but position 0 uses the blueberry "any staff" layout and the other rows
 * use the blueberry staff layout, both accepted by the parent's holder mapping.
 */
package com.ralvevex.app7018.recycler.adapter.booking.staff

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController

class BlueberryBookingStaffAdapter(menuController: MenuController,
                                   onBookingStaffItemClickListener: (staffId: Int, index: Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int =
            if (position == 0) R.layout.item_booking_staff_any_blueberry
            else R.layout.item_booking_staff_blueberry
}
