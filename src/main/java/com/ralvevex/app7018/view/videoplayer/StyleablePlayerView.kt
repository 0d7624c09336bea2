/*
 * Extends the player view with a custom play button, a fixed control dispatcher and styling for
 * the time bar and duration texts. Play and seek commands go through controlDispatcher. The custom
 * button is shown only while a player is attached but not playing, and playStateListener re-syncs
 * it on every player state change. setPlayer moves that listener from the old player to the new
 * one and pauses the old one. Window attach and detach add and remove the listener.
 */
package com.ralvevex.app7018.view.videoplayer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.optionalView
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.NoPaddingDefaultTimeBar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

open class StyleablePlayerView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : PlayerView(context, attrs, defStyleAttr) {

    private val slashTv: TextView by view(R.id.slash_text_view)
    private val durationTv: TextView by view(R.id.exo_duration)
    private val timeBar: NoPaddingDefaultTimeBar by view(R.id.exo_progress)
    private val customPlayBtn: View by view(R.id.custom_play_button)
    private val controlDispatcher = AudioFocusControlDispatcher(this)
    /**
     * Optional, so setThumbnail does nothing when the layout has no shutter view.
     */
    private val shutterView: View? by optionalView(R.id.exo_shutter)

    private val playStateListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            syncPlayButtonState()
        }
    }

    init {
        setControlDispatcher(controlDispatcher)
        // A non-positive timeout keeps the controller from hiding itself automatically.
        setControllerShowTimeoutMs(-1)
        customPlayBtn.setOnClickListener {
            // Without this, pressing play after playback ended would not restart. Seeking to
            // window 0 at position 0 starts from the beginning.
            if (player!!.playbackState == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player!!, 0, 0)
            }
            controlDispatcher.dispatchSetPlayWhenReady(player!!, true)
        }
    }

    override fun setPlayer(newPlayer: Player?) {
        player?.apply {
            removeListener(playStateListener)
            // The outgoing player is paused, so it does not keep playing once this view stops
            // showing it.
            controlDispatcher.dispatchSetPlayWhenReady(this, false)
        }
        super.setPlayer(newPlayer)
        player?.run {
            addListener(playStateListener)
            showController()
        }
        // Also runs when newPlayer is null, which hides the play button.
        syncPlayButtonState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player?.addListener(playStateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.removeListener(playStateListener)
    }

    fun setThumbnail(thumbnail: Drawable) {
        shutterView?.background = thumbnail
    }

    fun setStyle(style: PlayerViewStyle) {
        setPlayedColor(style.playedColor)
        setTimeDurationColor(style.timeDurationColor)
        setScrubberDrawable(style.scrubber)
    }

    private fun setPlayedColor(@ColorInt color: Int) {
        timeBar.setPlayedColor(color)
        // The scrubber knob shares the played color.
        timeBar.setScrubberColor(color)
    }

    private fun setTimeDurationColor(@ColorInt color: Int) {
        slashTv.setTextColor(color)
        durationTv.setTextColor(color)
    }

    private fun setScrubberDrawable(drawable: Drawable) {
        timeBar.setScrubberDrawable(drawable)
    }

    private fun syncPlayButtonState() {
        // For example, STATE_READY with playWhenReady false shows the button. STATE_ENDED shows it
        // even while playWhenReady is still true.
        val shouldShowPlayButton = player != null && !isPlaying
        customPlayBtn.setVisible(shouldShowPlayButton)
    }

    /**
     * Dereferences player with !!, so it must only be read after a null check.
     * syncPlayButtonState's && ensures that.
     */
    private val isPlaying: Boolean
        get() = (player!!.playbackState != Player.STATE_ENDED
                && player!!.playbackState != Player.STATE_IDLE
                && player!!.playWhenReady
                )

}
