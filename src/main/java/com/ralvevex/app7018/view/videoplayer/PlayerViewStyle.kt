/*
 * Holds the colors and scrubber drawable that StyleablePlayerView.setStyle applies to its
 * controls.
 */
package com.ralvevex.app7018.view.videoplayer

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

class PlayerViewStyle(@ColorInt val playedColor: Int,
                      @ColorInt val timeDurationColor: Int,
                      val scrubber: Drawable)
