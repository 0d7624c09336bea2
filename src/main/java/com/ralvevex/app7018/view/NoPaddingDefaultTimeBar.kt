/*
 * Extends ExoPlayer's DefaultTimeBar so that the scrubber can be drawn as a Drawable instead of
 * the built-in coloured dot. The class records position and duration as they are set, and tracks
 * the drag position through its own scrub listener. onDraw first lets the parent draw the bar with
 * a transparent scrubber. It then centres the drawable at the fraction of the bar width given by
 * the drag position, or by the playback position when no drag is in progress.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar

class NoPaddingDefaultTimeBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr, attrs) {

    private var scrubberDrawable: Drawable? = null
    private var currentPosition = 0L
    private var currentDuration = 0L
    // While the user drags, the scrubber stands where the finger is, not at the playback position
    private var scrubPosition: Long? = null

    init {
        addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) { scrubPosition = position }
            override fun onScrubMove(timeBar: TimeBar, position: Long) { scrubPosition = position }
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) { scrubPosition = null }
        })
    }

    /**
     * Once a drawable is set, the parent's scrubber stays transparent; passing null later does not
     * bring the earlier colour back until setScrubberColor is called again.
     */
    fun setScrubberDrawable(drawable: Drawable?) {
        scrubberDrawable = drawable
        if (drawable != null) {
            super.setScrubberColor(Color.TRANSPARENT)
        }
        invalidate()
    }

    override fun setScrubberColor(scrubberColor: Int) {
        super.setScrubberColor(if (scrubberDrawable != null) Color.TRANSPARENT else scrubberColor)
    }

    override fun setPosition(position: Long) {
        currentPosition = position
        super.setPosition(position)
    }

    override fun setDuration(duration: Long) {
        currentDuration = duration
        super.setDuration(duration)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = scrubberDrawable ?: return
        val barWidth = width - paddingLeft - paddingRight
        // Example: duration 200000 and position 50000 on a 400 px bar with left padding 10 give
        // fraction 0.25 and centerX 10 + 100 = 110. A duration of zero or less pins the drawable
        // at the left edge.
        val fraction = if (currentDuration > 0) ((scrubPosition ?: currentPosition).toFloat() / currentDuration).coerceIn(0f, 1f) else 0f
        val centerX = paddingLeft + (barWidth * fraction).toInt()
        val centerY = height / 2
        // Drawables with no intrinsic size report -1, which counts as 0 here, so such a drawable
        // gets empty bounds at the centre point.
        val halfWidth = drawable.intrinsicWidth.coerceAtLeast(0) / 2
        val halfHeight = drawable.intrinsicHeight.coerceAtLeast(0) / 2
        drawable.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
        drawable.draw(canvas)
    }
}
