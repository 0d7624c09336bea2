/*
 * Shows one attachment of a post being edited, which is either a local file or a server
 * attachment. bind stores the item and takes one of two paths. A local file sets its crop, video
 * marker, progress and upload-done views from the model. A server attachment loads its image
 * through the shared downloader and is always shown as uploaded. Crop and delete clicks go to the
 * adapter's listeners.
 */
package com.ralvevex.app7018.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.file.FeedAttachment
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app7018.util.getThumbnailFromVideo

class PostAttachmentViewHolder(
    root: View,
    private val menuController: MenuController,
    private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
    private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener
) : RecyclerView.ViewHolder(root) {

    val imageView: ImageView = root.findViewById(R.id.image)

    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    private var attachment: FeedAttachment? = null

    init {
        // The remove button is styled by the shared feed template once per holder, not on each
        // bind.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment

        // A local attachment wins when both are set; when neither is set, the views keep whatever
        // an earlier bind left.
        if (attachment.localAttachment != null)
            bindLocalAttachment(attachment.localAttachment!!)
        else if (attachment.serverAttachment != null)
            bindServerAttachment(attachment.serverAttachment!!)

        // The listener captures this bind's attachment, so a recycled holder reports the item it
        // now shows.
        removeBtn.setOnClickListener { onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment) }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        cropView.setVisibility(if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE)
        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // The frame is read from the URI's path, and a URI without a path makes the non-null
            // assertion throw.
            val thumbnail = getThumbnailFromVideo(localAttachment.fileUri.path!!)
            imageView.setImageBitmap(thumbnail)
            videoMarkerView.setVisibility(View.VISIBLE)
        }
        else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.setVisibility(View.GONE)
            // The crop listener is set only on this branch; for videos the crop view is hidden
            // instead.
            cropView.setOnClickListener { onCropListener.onAttachmentCropClicked(localAttachment) }
        }
        progressView.setVisibility(if (localAttachment.isUploading) View.VISIBLE else View.GONE)
        // The done overlay is checked apart from isUploading, so the progress view and the overlay
        // can both be visible.
        uploadDoneOverlay.setVisibility(if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE)
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // Server attachments are never croppable; videos load their thumbnail name and images
        // their file name, both with a placeholder.
        cropView.setVisibility(View.GONE)
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.setVisibility(View.VISIBLE)
        }
        else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.setVisibility(View.GONE)
        }
        // An attachment already on the server counts as uploaded, so progress is hidden and the
        // done overlay shown.
        progressView.setVisibility(View.GONE)
        uploadDoneOverlay.setVisibility(View.VISIBLE)
    }
}
