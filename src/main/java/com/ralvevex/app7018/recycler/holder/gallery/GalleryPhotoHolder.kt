/*
 * Binds one album file as a gallery thumbnail. When a layout size is given, it sets the row height
 * and downloads a copy resized to that width and height. Without a size, it uses the plain
 * download. A play icon marks video and URL items. Tapping the image reports the holder's adapter
 * position to the click callback.
 */
package com.ralvevex.app7018.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.model.gallery.AlbumFileType
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.gallery.albumfile.previewImage
import com.ralvevex.app7018.util.extension.android.setVisible

class GalleryPhotoHolder(
    val root: View,
    private val imageDownloader: ImageDownloader,
    private val onItemClickListener: ((Int) -> Unit)) : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.imageView)

    private val play: ImageView = root.findViewById(R.id.play)

    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        // Only the height is copied onto the root. The width is used just to size the download.
        itemSize?.let {
            root.layoutParams.height = it.height
            imageDownloader.downloadResizedArtyGeekImage(
                album.previewImage(), R.drawable.image_placeholder, it.width, it.height, imageView)
        } ?: imageDownloader.downloadArtyGeekImage(imageView, album.previewImage(), R.drawable.image_placeholder)

        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)

        // The adapter position is read at click time, not at bind, so it follows later moves in
        // the list.
        imageView.setOnClickListener { onItemClickListener(adapterPosition) }
        // This matches the transition name GalleryPagerViewHolder gives the same item, for
        // shared-element transitions.
        imageView.transitionName = album.previewImage()
    }
}
