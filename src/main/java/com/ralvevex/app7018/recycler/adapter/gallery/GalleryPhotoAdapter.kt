/*
 * Shows album files in a grid-like RecyclerView, optionally giving each cell its own layout
 * parameters. setItems checks that the sizes list matches the files one-to-one, then stores both
 * and reports a full removal followed by a full insertion. Binding looks up a size by the same
 * position, so the two lists must stay aligned.
 */
package com.ralvevex.app7018.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(private val menuController: MenuController,
                          private val onItemClickListener: (Int) -> Unit) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = mutableListOf<AlbumFile>()
    /**
     * Parallel to albumFiles by index, or null when cells use their default size.
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.galleryTemplate.getFileLayoutId(), parent, false)
        return GalleryPhotoHolder(view, menuController.imageDownloader, onItemClickListener)
    }

    override fun getItemCount(): Int = albumFiles.size

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val item = albumFiles[position]
        // A null sizes list hands the holder null for every position.
        holder.bind(item, itemSizes?.get(position))
    }

    /**
     * Uses the file's id as the item id, widened from its own type to Long.
     */
    override fun getItemId(position: Int) = albumFiles[position].id.toLong()

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        // Runs before any state changes, so a mismatch throws and leaves the old items and sizes
        // in place.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes

        this.albumFiles.also { files ->
            val count = files.size
            files.clear()
            files.addAll(albumFiles)
            // Old count is captured before clear. Going from 3 files to 5 reports removal of
            // positions 0 to 2, then insertion of 0 to 4.
            notifyItemRangeRemoved(0, count)
            notifyItemRangeInserted(0, albumFiles.size)
        }
    }

    /**
     * Sizes may be null, but a non-null list must have exactly one entry per file. Otherwise
     * require throws IllegalArgumentException.
     */
    private fun validateItemsSizes(items: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        itemSizes?.run {
            require(items.size == size) {
                "itemSizes.size=$size must be the same as albumFiles.size=${items.size}"
            }
        }
    }
}
