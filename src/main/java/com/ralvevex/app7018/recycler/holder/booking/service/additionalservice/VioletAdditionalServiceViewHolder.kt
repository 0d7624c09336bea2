/*
 * Fills one additional-service row in the violet style from an AdditionalService and a selection
 * flag. It picks either the remote image or a placeholder, writes the name, price and duration,
 * and tints the row background to match the selection. The price and duration formatting and the
 * menu controller come from BaseAdditionalServiceViewHolder.
 */
package com.ralvevex.app7018.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(root: View,
                                        menuController: MenuController)
    : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image) 
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // The placeholder and the image have opposite visibility, so a service with a null or
        // empty image shows only the placeholder, never a leftover picture in a recycled holder.
        placeholderView.setVisible(additionalService.image.isNullOrEmpty())
        imageView.setVisible(additionalService.image.isNullOrEmpty().not())
        if (additionalService.image.isNullOrEmpty().not()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        // When the price list is empty, the price view is hidden and getFormattedPrice is never
        // called.
        priceView.setVisible(!additionalService.prices.isEmpty())
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        // Both branches assign a color, so a reused row never keeps a stale tint: a selected row
        // gets the violet resource color and an unselected one gets white.
        @ColorInt
        val backgroundColor = if (isSelected) {
            ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
        } else {
            Color.WHITE
        }
        root.setBackgroundColor(backgroundColor)
    }
}
