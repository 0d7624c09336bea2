/*
 * Shows a horizontal strip of attachment previews and tracks which index is selected. A video is
 * previewed by its thumbnail path and any other attachment by its file name. Each holder is given
 * the full attachment list, the menu controller, the dimension, and whether its row is selected.
 * menuController must be assigned before the first bind.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.serverattachment.isVideo
import com.ralvevex.app7018.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) :
    RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private val attachments = arrayListOf<ServerAttachment>()
    /**
     * Starts at 0, so the first attachment is highlighted until another position is selected.
     */
    private var lastSelectedPosition = 0
    /**
     * If this is not set before binding, reading it throws UninitializedPropertyAccessException.
     */
    lateinit var menuController: MenuController

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryScrollViewHolder =
        GalleryScrollViewHolder(parent.inflate(R.layout.item_gallery_scroll))

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        val path = if (attachment.isVideo()) attachment.thumbnail else attachment.fileName
        holder.bind(position, path, menuController, mediaFileDimension, attachments, lastSelectedPosition == position)
    }

    override fun getItemCount(): Int = attachments.size

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // Null, empty or one-item lists are all rejected with IllegalArgumentException, so a call
        // with one image throws and leaves the old contents unchanged.
        if (attachments == null || attachments.size <= 1) {
            throw IllegalArgumentException("images must be not null and more than 1")
        }
        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    /**
     * Only resets the index and requests no redraw, so rows show the change the next time they are
     * bound.
     */
    fun resetState() {
        lastSelectedPosition = 0
    }
    
    internal fun updateItemByPosition(position: Int) {
        // Repeating the current position does nothing. For a new one, such as moving from 0 to 2,
        // all rows are rebound. The rebind is scheduled, so it sees the updated index.
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
