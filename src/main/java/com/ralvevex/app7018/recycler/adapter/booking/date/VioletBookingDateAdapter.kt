/*
 * Shows a date list in the violet style and reports row taps to a callback that receives the
 * tapped position.
 */
package com.ralvevex.app7018.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app7018.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(private val onBookingDateClickListener: (position: Int) -> Unit)
    : BaseBookingDateAdapter() {
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_date_violet, parent, false)

        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The callback only receives the position. The highlight does not move until the caller
        // calls selectItem.
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }
}
