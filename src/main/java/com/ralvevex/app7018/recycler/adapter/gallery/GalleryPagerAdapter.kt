/*
 * Backs a gallery pager with one page per album file. Each page is inflated from a fixed layout,
 * and the zoom and image-loaded callbacks are passed through to every holder. New content always
 * replaces the old through addAll.
 */
package com.ralvevex.app7018.recycler.adapter.gallery

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class GalleryPagerAdapter(private val menuController: MenuController, private val onImageZoomListener: (Boolean) -> Unit,
                          private val onImageLoadedListener: (Boolean) -> Unit) : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items = mutableListOf<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder {
        // Unlike the other gallery adapters, this layout is a fixed resource and does not come
        // from a template.
        return GalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager),
                menuController, onImageZoomListener, onImageLoadedListener)
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Despite its name, this clears the existing pages before adding, so it replaces rather than
     * appends.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.run {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }
}
