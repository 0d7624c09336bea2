/*
 * Shows a fixed list of feed attachments in a RecyclerView, with one holder per entry. Each holder
 * gets a layout from the feed template, the menu controller and both click listeners, and then
 * binds the attachment at its position. The adapter keeps the caller's list reference and sends no
 * change notifications of its own.
 */
package com.ralvevex.app7018.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.file.FeedAttachment
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(private val attachments: List<FeedAttachment>,
                            private val menuController: MenuController,
                            private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
                            private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener) : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    /**
     * Crop clicks deliver an AttachmentModel, while delete clicks below deliver the whole
     * FeedAttachment.
     */
    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // The layout resource is asked from the feed template on every holder creation. Passing
        // false lets RecyclerView attach the view itself.
        val postView = LayoutInflater.from(parent.context)
                .inflate(menuController.feedTemplate.getNewPostAttachmentLayoutRes(), parent, false)
        return PostAttachmentViewHolder(postView, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    /**
     * Reads the size live, so it reflects the caller's list as it is now.
     */
    override fun getItemCount(): Int {
        return attachments.size
    }
}
