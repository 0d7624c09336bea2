/*
 * Base view holder for a chat message with one file sent by the current user. Bind sets the bubble
 * background, shows the first attachment's name, fills the date and status views through
 * ChatMessageStatusHelper, and then sets the listeners. Subclasses that override bind or
 * setListeners must call super so these views are still filled and wired.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.myfile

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
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7018.util.downloadUrl
import com.ralvevex.app7018.util.fileUrl
import com.ralvevex.app7018.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder protected constructor(root: View,
                                                                       protected val menuController: MenuController,
                                                                       protected val onMessageItemClicked:
                                                                       ChatRoomAdapter.MessagesActionCallback) :
        RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val fileNameTv = root.findViewById<TextView>(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        val firstAttachment = model.getFirstAttachment()
        // A message without attachments sets null here, which clears the name a recycled holder
        // showed for its previous message.
        fileNameTv.text = firstAttachment?.displayName
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set again on each bind so that their lambdas capture the message now
        // shown, not one from an earlier bind.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            // If there is no attachment or its fileName is null, the click returns early and
            // nothing is downloaded; a null displayName is still passed on.
            downloadUrl(menuController, firstAttachment?.displayName, fileUrl(firstAttachment?.fileName ?: return@setOnClickListener))
        }
        retryBtn.setOnClickListener {
            // Retry is handled by the adapter's callback, not by this holder.
            onMessageItemClicked.onRetryClicked(model)
        }
    }

}
