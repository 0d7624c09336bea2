/*
 * Date holder that writes the day of month as a plain number and tints both labels with one color:
 * the brand color or grey.
 */
package com.ralvevex.app7018.recycler.holder.booking.date

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View,
                                     private val menuController: MenuController) : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.dayOfMonth.toString()
        // Position 0 gets the brand color even when unselected, so the first date always stands
        // out; for example, position 3 unselected turns grey.
        if (adapterPosition != 0 && !isSelected)
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        else
            colorifyViews(menuController.brandColor)
    }

    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
