/*
 * Binds a chat message sent by the current user that holds one image attachment to a RecyclerView
 * row. bind shows an upload loader when asked, picks the image source from the message, and fills
 * in the date and delivery status. It then calls setListeners, which opens the image full screen
 * on tap and reports retry taps to the adapter's MessagesActionCallback. Subclasses extend bind
 * and setListeners and must call through to them.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7018.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertions make construction throw if the row layout lacks any of these views.
     */
    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // Visibility follows isUploading on every bind, so a recycled row does not keep the loader
        // of an earlier message.
        loadingView.setVisible(isUploading)
        val attachmentModel: AttachmentModel? = model.attachmentModel
        // An attachment model on the message is shown straight from its file URI. Otherwise the
        // image is downloaded by the first attachment's file name, with image_placeholder passed
        // as the placeholder drawable.
        if (attachmentModel != null) {
            messageIv.setImageURI(attachmentModel.fileUri)
            ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
            setListeners(model)
        } else {
            val firstAttachment = model.getFirstAttachment()
            // With no attachments at all, no image is requested.
            firstAttachment?.let {
                val imageDownloader = menuController.imageDownloader
                imageDownloader.downloadArtyGeekImage(messageIv, firstAttachment.fileName, R.drawable.image_placeholder)
            }

            ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
            setListeners(model)
        }
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            val navController = menuController.navigationController
            // The file name is read when the tap happens, not at bind time. With no attachment the
            // tap does nothing.
            val fileName = model.getFirstAttachment()?.fileName ?: return@setOnClickListener
            navController.goImageFullScreen(messageIv, fileName)
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
