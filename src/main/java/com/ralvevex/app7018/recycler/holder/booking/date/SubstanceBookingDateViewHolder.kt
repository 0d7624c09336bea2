/*
 * Selectable date holder that fills the date label with getMonthDay text after the base classes
 * set the weekday and the marker.
 */
package com.ralvevex.app7018.recycler.holder.booking.date

import android.view.View
import com.ralvevex.app7018.util.getMonthDay
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }
}
