/*
 * Binds a chat message sent by the current user that holds one audio attachment to a RecyclerView
 * row. Each bind attaches a player built from the menu controller's activity to the AudioView,
 * applies the message background, points the view at the first attachment's audio URL, and fills
 * in the date and delivery status. initListeners then wires the retry button back to the adapter's
 * MessagesActionCallback. Subclasses that override either method must call through to it.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mysingleaudio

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
import com.ralvevex.app7018.util.audioUrl
import com.ralvevex.app7018.util.setupMessageBackground
import com.ralvevex.app7018.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    /**
     * Kept private, so only initListeners here sets its click handler; it is also handed to
     * ChatMessageStatusHelper along with the date view.
     */
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // The player is attached on every bind. The view is then stopped before a new source is
        // set, because a recycled holder may still hold the playback state of the message it
        // showed before.
        val player = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(player)
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        val firstAttachment = model.getFirstAttachment()

        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // If there is no attachment, or it has no file name, no source is set on this bind.
        firstAttachment?.fileName?.let { audioView.setPlayingFileSource(audioUrl(it)) }

        // The shared helper fills the date view and retry button from the message, and it is given
        // the brand color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    /**
     * CallSuper ensures that an override adding more listeners still gets the retry handler, which
     * returns the message bound here to the adapter callback.
     */
    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
