/*
 * Clips the image to a rounded rectangle the size of the view, with a corner radius of 4 pixels,
 * before drawing.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

class RoundImageView @JvmOverloads constructor(context: Context? = null, attrs : AttributeSet? = null, defStyle: Int = 0)
    : ImageView(context, attrs, defStyle) {

    private val radius = 4.0f

    private var path = Path()
    private var rect = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())

    override fun onDraw(canvas: Canvas) {
        // clip to the current bounds; size is unknown at construction time
        rect.set(0.0f, 0.0f, width.toFloat(), height.toFloat())
        // Cleared on each draw so the path holds only the current rectangle, not one more per
        // frame.
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
