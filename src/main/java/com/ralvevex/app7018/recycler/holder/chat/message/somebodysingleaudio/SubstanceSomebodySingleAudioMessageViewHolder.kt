/*
 * Theme variant of the audio holder that runs the full base bind and then gives the audio view a
 * raw Lottie animation.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // This runs after super.bind, so every rebind applies the animation again after the base
        // setup.
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }
}
