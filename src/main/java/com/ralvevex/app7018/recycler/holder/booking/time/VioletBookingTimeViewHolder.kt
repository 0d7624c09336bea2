/*
 * Violet time slot. After the base sets the time text and overlay, it hides the book label on the
 * selected slot and swaps the selector icon between the selected and unselected drawables.
 */
package com.ralvevex.app7018.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.util.extension.android.setVisible

class VioletBookingTimeViewHolder(root: View,
                                  timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * Both dividers are public fields that bind never changes.
     */
    @Suppress("unused") val dividerTop: View = root.findViewById(R.id.dividerTop)
    @Suppress("unused") val dividerBottom: View = root.findViewById(R.id.dividerBottom)

    private val selectorView: ImageView = root.findViewById(R.id.selector_view)
    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        super.bind(baseCalendarItem, isSelected)
        // The label shows only while the slot is unselected, so a selected slot shows just the
        // selected icon.
        bookLabel.setVisible(!isSelected)

        @DrawableRes val resId = if (isSelected) {
            R.drawable.ic_payment_method_selected_violet
        } else {
            R.drawable.ic_payment_method_unselected_violet
        }
        selectorView.setImageResource(resId)
    }
}
