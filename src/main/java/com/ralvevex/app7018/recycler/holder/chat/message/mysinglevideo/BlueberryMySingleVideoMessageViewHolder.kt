/*
 * Shows a sent single-video message: after the base bind, it turns swiping off and applies the
 * image background for the given background type, and its remove button hands the message to the
 * adapter's action callback.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Set on every bind, so a recycled holder always ends with swiping off, whatever state it
        // had before.
        swipeLayout.setSwipeEnabled(false)
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        removeBtn.setOnClickListener {
            // adapterPosition is read when clicked, not when bound, so the callback gets the row's
            // current position after earlier inserts or removals.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
