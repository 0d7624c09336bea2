/*
 * Calendar row that marks only the row at adapter position 0 with the selected shape, and tints
 * the default shape with the brand color from MenuController on each bind.
 */
package com.ralvevex.app7018.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(itemView: View,
                                           private val menuController: MenuController) : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) = super.bind(event).run {
        // Evaluated on every bind, so a recycled row bound at any other position hides the shape
        // again.
        selectedShape.setVisible(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }
}
