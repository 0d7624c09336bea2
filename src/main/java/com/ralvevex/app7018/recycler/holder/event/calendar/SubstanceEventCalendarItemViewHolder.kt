/*
 * Calendar row that, after the base name and address binding, paints its line view with the
 * MenuController brand gradient running top to bottom. The gradient is reapplied on every bind, so
 * recycled rows pick up the current one.
 */
package com.ralvevex.app7018.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View,
                                           private val menuController: MenuController) : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) = super.bind(event).run {
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
