/*
 * Shows one album as a list row. It puts the album name in the title and, when the row has a count
 * view, a plural-aware photo count. It loads the album preview through the menu controller's image
 * downloader, with a placeholder shown meanwhile. It also makes the whole row open that album when
 * tapped.
 */
package com.ralvevex.app7018.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.util.extension.android.optionalView
import com.ralvevex.app7018.util.extension.android.view

class GalleryAlbumViewHolder(root: View,
                             private val menuController: MenuController)
                            : RecyclerView.ViewHolder(root) {

    val title by view<TextView>(R.id.album_title)

    /**
     * This is nullable, and bind skips the count when it is null.
     */
    val photosCount by optionalView<TextView>(R.id.photos_count)

    val albumImage by view<ImageView>(R.id.album_preview)

    val root by view<View>(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        photosCount?.let {
            // itemsCount is passed twice: once to choose the plural form and once as the format
            // argument, so 1 and 5 get different wordings.
            it.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        }
        menuController.imageDownloader.downloadArtyGeekImage(albumImage, album.imageName, R.drawable.image_placeholder)

        // The listener is set again on every bind, so a recycled row opens the album it currently
        // shows.
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }
}
