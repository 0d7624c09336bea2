/*
 * Fills a row for a chat message from another member that carries one audio attachment. The row
 * shows the sender's avatar, an audio player view and a time label. The abstract holder finds its
 * views once, and init gives the audio view a player built from the activity. Each bind then
 * resets playback, styles and tints the bubble, loads the avatar, points the player at the
 * attachment URL and sets the avatar click. Subclasses override bind, must call super because of
 * CallSuper, and then add their own styling.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7018.util.audioUrl
import com.ralvevex.app7018.util.getDefaultTime
import com.ralvevex.app7018.util.setupMessageBackground
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById(R.id.user_logo) as ImageView
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView = root.findViewById(R.id.audio_view) as AudioView
    protected val messageDate = root.findViewById(R.id.message_date) as TextView

    init {
        // The player is attached once, when the holder is created, so a recycled holder keeps the
        // same player across binds.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Stopping first keeps audio from the message this holder showed before from playing on in
        // the new row.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // The tint is applied after setupMessageBackground because it colours whatever drawable
        // that call left on the container.
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // If the message has no first attachment or file name, bind throws here, before the
        // source, date and listeners are set.
        val fileName = model.getFirstAttachment()?.fileName ?: throw NullPointerException()
        audioView.setPlayingFileSource(audioUrl(fileName))
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // The listener reads the owner when it is clicked, and a click does nothing unless the
        // owner is a CLIENT.
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
