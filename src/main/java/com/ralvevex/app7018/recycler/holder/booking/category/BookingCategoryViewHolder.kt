/*
 * Shows one booking category as its title plus either a downloaded image or a placeholder. The
 * holder gets its image loader from the shared MenuController, so each download goes through the
 * menu's downloader.
 */
package com.ralvevex.app7018.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.BookingCategory
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val titleView by view<TextView>(R.id.booking_category_title)
    private val imageView by view<ImageView>(R.id.booking_category_image)
    private val placeholderView by view<ImageView>(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title
        // A null image and an empty image string both count as no image.
        val hasImage = !bookingCategory.image.isNullOrEmpty()
        // Exactly one of the placeholder and the image view is visible after binding, and the
        // choice is made again for each bound category.
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        // The download starts only when there is an image value, so the loader is never called
        // with a null or empty source.
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
        }
    }
}
