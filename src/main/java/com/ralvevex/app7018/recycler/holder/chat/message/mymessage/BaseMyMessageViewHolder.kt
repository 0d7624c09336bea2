/*
 * Base view holder for a text chat message. bind puts the background on the text view itself and
 * hides that view when the body is null or empty. It then shows the delivery status and calls
 * initListeners last, so overrides of initListeners run inside super.bind. isSelected is unused
 * here and is passed through only for subclasses.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7018.util.setupMessageBackground
import com.ralvevex.app7018.util.extension.android.isVisible

abstract class BaseMyMessageViewHolder(val root: View,
                                       val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageTv: TextView = root.findViewById(R.id.message_text)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_status)
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        // The text view serves as the bubble, so subclasses that recolor the background work on
        // messageTv.background.
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        with(messageTv) {
            // An empty string counts the same as null: either one hides the text view.
            isVisible = !model.body.isNullOrEmpty()
            // Text is only set when the view is visible, so a hidden view keeps the text from any
            // earlier binding.
            if (isVisible) {
                text = model.body
            }
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // Retry passes the message captured at bind time to the adapter callback.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
