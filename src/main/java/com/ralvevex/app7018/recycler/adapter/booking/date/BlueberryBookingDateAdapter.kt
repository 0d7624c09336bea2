/*
 * Shows a date list in the blueberry style. It only creates holders from the blueberry date layout
 * and passes them the menu controller. Dates, selection and binding come from the base adapter,
 * and no click listener is set here.
 */
package com.ralvevex.app7018.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app7018.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController)
    : BaseBookingDateAdapter() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_date_blueberry, parent, false)

        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
