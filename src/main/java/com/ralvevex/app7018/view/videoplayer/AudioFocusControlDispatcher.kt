/*
 * Ties audio focus to playback commands sent through a PlayerView's controls. Starting playback
 * requests focus unless it is already held, while pausing or stopping abandons it. A permanent
 * focus loss pauses the player through the same dispatch path. The focus flag lives in the
 * companion object, so every instance shares it.
 */
package com.ralvevex.app7018.view.videoplayer

import android.media.AudioManager

import com.ralvevex.app7018.util.abandonAudioFocus
import com.ralvevex.app7018.util.requestAudioFocus
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class AudioFocusControlDispatcher(private val playerView: PlayerView) : DefaultControlDispatcher() {

    companion object {
        private var hasAudioFocus: Boolean = false
    }

    private val onAudioFocusChangeListener: (Int) -> Unit = {
        when (it) {
            // Only a gain callback sets the flag, and other focus changes are ignored.
            AudioManager.AUDIOFOCUS_GAIN -> hasAudioFocus = true
            AudioManager.AUDIOFOCUS_LOSS -> {
                // This pause goes through dispatchSetPlayWhenReady, which also abandons focus.
                playerView.player?.let { dispatchSetPlayWhenReady(it, false) }
                hasAudioFocus = false
            }
        }
    }

    override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
        if (playWhenReady) {
            if (!hasAudioFocus) {
                playerView.context.requestAudioFocus(onAudioFocusChangeListener)
            }
        } else {
            playerView.context.abandonAudioFocus(onAudioFocusChangeListener)
            hasAudioFocus = false
        }
        return super.dispatchSetPlayWhenReady(player, playWhenReady)
    }

    override fun dispatchStop(player: Player, reset: Boolean): Boolean {
        playerView.context.abandonAudioFocus(onAudioFocusChangeListener)
        hasAudioFocus = false
        return super.dispatchStop(player, reset)
    }

}
