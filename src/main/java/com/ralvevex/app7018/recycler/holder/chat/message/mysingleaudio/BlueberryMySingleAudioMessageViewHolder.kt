/*
 * Binds an audio chat message row in the Blueberry style. After the shared base binding, it colors
 * the bubble background with the brand color and picks a white voice animation. It also keeps
 * swiping turned off and wires a remove button that hands the message and its position to the
 * adapter callback.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    /**
     * Both views are looked up once, when the holder is built, and the same references are reused
     * on every rebind.
     */
    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // These steps run after super.bind, so they are the last changes made to the row on this
        // bind.
        val background = messageView.background
        background.colorizeDrawable(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // This is set on every bind, so a recycled row always ends up with swiping off, whatever
        // state it had before.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // The new listener replaces any earlier one, so only the latest message is captured, and
        // adapterPosition is read when the button is tapped, not when the row is bound.
        removeMessageBtn.setOnClickListener {
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
