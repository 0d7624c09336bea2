/*
 * Draws a filled shape whose curved right edge straightens as offset nears 1; setting offset
 * redraws, and onDraw rebuilds the path each time.
 */
package com.ralvevex.app7018.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app7018.util.extension.android.isRtl

import kotlin.jvm.JvmOverloads

class WaveBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    var offset: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read on each draw to pick the coefficient table.
     */
    var bendDirection: BendDirection = BendDirection.END

    private val path: Path = Path()
    private val paint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.CYAN
        }
    }

    /**
     * Recolours the drawn shape rather than the view's own background.
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // Mirrors horizontally about the centre in right-to-left layouts.
        if (isRtl) canvas.scale(-1f, 1f, width / 2f, height / 2f)
        // E.g. offset 0.95 gives cutoff 0.5 and bendScale 0.5, halving the bend; offset 1
        // straightens it.
        val bendScale = 1 - cutoffFunction(offset)
        val coefficients =
                if (bendDirection == BendDirection.END) RIGHT_BENT_COEFFICIENTS else LEFT_BENT_COEFFICIENTS
        with(path) {
            reset()
            moveTo(0f, 0f)
            // Each coefficient is a fraction of width inset from the right edge: top corner, two
            // control points, then bottom corner.
            lineTo(width - width * coefficients[0] * bendScale, 0f)
            cubicTo(width - (width * coefficients[1] * bendScale), height / 3,
                    width - (width * coefficients[2] * bendScale), height / 3 * 2,
                    width - (width * coefficients[3] * bendScale), height)
            lineTo(0f, height)
        }
        canvas.drawPath(path, paint)
    }
}
