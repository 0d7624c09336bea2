/*
 * Binds an additional-service card with an optional image, a title, an optional price, a duration,
 * and a check mark shown only when selected. The check mark background is tinted with the brand
 * color once per holder in init rather than on each bind.
 */
package com.ralvevex.app7018.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)

    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)

    private val checkBox = root.findViewById<ImageView>(R.id.checked_img)

    private val titleView = root.findViewById<TextView>(R.id.title)

    private val priceView = root.findViewById<TextView>(R.id.price)

    private val durationView = root.findViewById<TextView>(R.id.duration)

    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image shows the placeholder instead, and both views are toggled on every
        // bind so a recycled row drops its old image.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name

        priceView.setVisible(additionalService.prices.isNotEmpty())
        // Visibility serves as the non-empty check, so getFormattedPrice never gets an empty list;
        // a hidden view keeps its previous text.
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }

        durationView.text = getFormattedDuration(additionalService.duration)

        checkBox.setVisible(isSelected)
    }

}
