/*
 * Binds an image chat message row in the Blueberry style. After the base binding, it styles the
 * image background through a shared helper and keeps swiping off. It also adds a remove button
 * that reports the message and its position to the adapter callback.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The helper gets the controller, the message image view, the background type and a true
        // flag; it runs after super.bind, so this styling comes last.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
        // Resetting this on each bind means a reused row never keeps swiping on.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // This listener replaces the previous one and ties the tap to this model; the position is
        // looked up at tap time.
        removeMessageBtn.setOnClickListener {
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
