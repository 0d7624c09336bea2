/*
 * Text message holder that tints the bubble background with the brand color after the base bind.
 * It adds an edit button inside a swipe layout. The edit click resets the swipe layout before
 * asking the adapter to edit the message.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mymessage

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val editMessageBtn: View = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)

        val background = messageTv.background
        // This must follow super.bind, because the base bind is what sets the background being
        // tinted.
        background.colorizeDrawable(menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)

        editMessageBtn.setOnClickListener {
            // The reset comes before the callback, so the row's swipe state is reset before
            // editing starts.
            swipeLayout.reset()
            // The position is read at click time, so it reflects the item's current place in the
            // adapter.
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }
}
