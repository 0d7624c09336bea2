/*
 * Owns its own SimpleExoPlayer, building one at construction and again on reattach, and releasing
 * it when the view is detached. The released flag guards ensurePlayer, so a new player is built
 * only after the previous one is released. Because playWhenReady is set when the player is built,
 * playback starts once play() has prepared the source.
 */
package com.ralvevex.app7018.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.ralvevex.app7018.util.videoUrl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

//this class creates and controls its own player
class PlayerOwnerPlayerView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : StyleablePlayerView(context, attrs, defStyleAttr) {

    private lateinit var player: SimpleExoPlayer

    /**
     * Starts true so that the ensurePlayer call in init builds the first player.
     */
    private var released = true

    private val dataSourceFactory = DefaultDataSourceFactory(context,
            Util.getUserAgent(context, context.applicationInfo.name))

    init {
        ensurePlayer()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensurePlayer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A released player cannot be reused, so the flag makes the next ensurePlayer build a new
        // one.
        player.release()
        released = true
    }

    private fun ensurePlayer() {
        if (!released) return
        player = SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector()).build()
        player.playWhenReady = true
        setPlayer(player)
        released = false
    }

    fun play(videoName: String?) {
        // This rebuilds the player if play() is called while the view is detached.
        ensurePlayer()
        // A null videoName throws NullPointerException here.
        val uri = Uri.parse(videoUrl(videoName!!))
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val source = factory.createMediaSource(uri)
        player.prepare(source)
    }

}
