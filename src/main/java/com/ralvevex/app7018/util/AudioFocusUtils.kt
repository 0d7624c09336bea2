/*
 * Requests and abandons audio focus for the music stream on behalf of Kotlin lambdas, wrapping
 * each lambda in a platform focus listener. The wrappers are cached per lambda, so abandoning
 * passes the same listener object that the request registered. For that reason the same lambda
 * instance must be passed to both calls.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.media.AudioManager
import java.util.WeakHashMap

private val focusListeners = WeakHashMap<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

private fun focusListener(listener: (Int) -> Unit) =
        focusListeners.getOrPut(listener) { AudioManager.OnAudioFocusChangeListener { listener(it) } }

@Suppress("DEPRECATION")
fun Context.requestAudioFocus(listener: (Int) -> Unit): Boolean {
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    return audioManager.requestAudioFocus(focusListener(listener), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
}

@Suppress("DEPRECATION")
fun Context.abandonAudioFocus(listener: (Int) -> Unit) {
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Does nothing for a lambda that was never registered or has already been abandoned.
    audioManager.abandonAudioFocus(focusListeners.remove(listener) ?: return)
}
