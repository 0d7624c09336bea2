/*
 * Own-file message row variant with a remove button inside a swipe layout. bind runs the base
 * binding, then tints the message bubble with the brand color and turns swiping off. setListeners
 * keeps the base listeners and adds a remove handler that reports the model and its row position
 * to the adapter callback.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(root: View,
                                             menuController: MenuController,
                                             onMessageItemClicked:
                                             ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_item)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // This runs after super.bind, so the brand tint applies to the background the base binding
        // leaves on messageView.
        messageView.background.colorizeDrawable(menuController.brandColor)
        // Swiping is turned off on every bind, so a reused holder never keeps it enabled.
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read at tap time, not at bind time, so it matches the row's
            // current place in the adapter. It can be RecyclerView.NO_POSITION while the row is
            // being removed.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }

}
