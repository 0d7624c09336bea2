/*
 * Binds an additional-service chip whose look follows selection. The container stroke always uses
 * the brand color. A selected chip gets a brand-color fill with white text, and an unselected one
 * gets a transparent fill with grey text. Each bind also sets the name and a combined price and
 * duration line.
 */
package com.ralvevex.app7018.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer = root.findViewById<LinearLayout>(R.id.content_container)

    private val serviceName = root.findViewById<TextView>(R.id.service_name)

    private val serviceTimePrice = root.findViewById<TextView>(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        contentContainer.colorizeBackgroundStroke(menuController.brandColor)
        serviceName.text = additionalService.name
        val formattedDuration = getFormattedDuration(additionalService.duration)
        // An empty price list gives an empty string, so the next step falls back to showing the
        // duration alone.
        val formattedPrice = if (additionalService.prices.isNotEmpty()) getFormattedPrice(additionalService.prices) else ""
        serviceTimePrice.text = if (formattedPrice.isNotEmpty()) {
            "$formattedPrice, $formattedDuration"
        } else {
            formattedDuration
        }
        // Both branches set every color, so a recycled holder never keeps the previous row's
        // selection styling.
        if (isSelected) {
            colorifyViews(menuController.brandColor, Color.WHITE)
        } else {
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    private fun colorifyViews(backgroundColor: Int, textColor: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }

}
