/*
 * Binds one chat message that holds a single video. bind picks the uploading or play overlay,
 * loads or clears the thumbnail, hands the status area to ChatMessageStatusHelper, and finally
 * calls setListeners. Subclasses override bind and setListeners, and @CallSuper requires them to
 * call these base versions.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                         protected val menuController: MenuController,
                                         protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * These are child indexes inside loadingVf: bind shows child 1 while isUploading is true
         * and child 0 otherwise.
         */
        private const val PLAY_CHILD = 0
        private const val LOADING_CHILD = 1
    }

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    private val loadingVf: ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        // The thumbnail is fetched only when attachmentModel is null and attachments is non-null.
        // In every other case the image is cleared, so a reused holder does not keep the previous
        // message's picture.
        if (model.attachmentModel == null && model.attachments != null) {
            menuController.imageDownloader
                .downloadArtyGeekImage(messageIv, model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
        } else {
            messageIv.setImageDrawable(null)
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // Listeners are set again on each bind, so every click acts on the model that is currently
        // bound.
        messageIv.setOnClickListener {
            // A YouTube attachment's fileName is parsed as a URI and opened with a generic
            // ACTION_VIEW intent. Every other type goes to the full-screen video screen.
            if (model.attachments?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.getFirstAttachment()?.fileName))
                messageDateTv.context.startActivity(intent)
            } else {
                // The video source is fileName, falling back to url. If both are null, the click
                // returns without navigating.
                menuController.navigationController
                    .goVideoFullScreen(messageIv,
                        model.getFirstAttachment()?.thumbnail,
                        model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url ?: return@setOnClickListener)
            }
        }

        // Retry is passed to the adapter's callback together with the bound model.
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}
