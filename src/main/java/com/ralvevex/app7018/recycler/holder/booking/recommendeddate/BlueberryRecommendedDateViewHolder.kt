/*
 * Row holder for a recommended booking date. bind shows day-and-month text from getDefaultDayMonth
 * and shows the selection marker only when selected. Selected rows use white text, while other
 * rows use grey.
 */
package com.ralvevex.app7018.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.RecommendedDate
import com.ralvevex.app7018.util.getDefaultDayMonth
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class BlueberryRecommendedDateViewHolder(private val root: View,
                                         private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        date.text = getDefaultDayMonth(recommendedDate.date)
        // The marker is tinted on every bind, even when hidden, so a recycled holder always
        // carries the current brand color.
        selectedView.colorizeBackgroundShape(menuController.brandColor)
        if (isSelected)
            date.setTextColor(Color.WHITE)
        else
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
    }
}
