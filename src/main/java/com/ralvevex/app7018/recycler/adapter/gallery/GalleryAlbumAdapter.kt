/*
 * Lists gallery albums in a RecyclerView, inflating each row from the gallery template's item
 * layout. The caller pushes pages through updateList, which either appends to or replaces the
 * internal list and then refreshes every row.
 */
package com.ralvevex.app7018.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7018.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {
    private val items = mutableListOf<Album>()
    /**
     * Read once at construction, so a template swapped on the controller later is not used for new
     * rows.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(view, menuController)
    }

    fun isEmpty(): Boolean {
        return items.isEmptyOrNullCollection()
    }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * With pagination true, the new albums are appended; with false, the old ones are dropped
     * first. For example, 10 items plus 5 with pagination gives 15, and without it gives 5. It
     * returns the adapter's own mutable list, not a copy.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        with(items) {
            if (!pagination) {
                clear()
            }
            addAll(albums)
        }
        // A full refresh is used because both the append and the replace paths end here.
        notifyDataSetChanged()
        return items
    }
}
