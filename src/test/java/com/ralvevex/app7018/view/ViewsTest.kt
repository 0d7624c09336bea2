/*
 * Measures and touches two custom views under Robolectric. One checks that
 * FixedAspectRatioFrameLayout sets its height from its width and ratio, even against an exact
 * height spec. The other checks that NoPaddingDefaultTimeBar moves its scrubber drawable to where
 * a touch lands.
 */
package com.ralvevex.app7018.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds an EXACTLY measure spec of the given pixel size.
     */
    private val exactly = { size: Int -> MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) }

    @Test
    fun aFrameMadeInCodeKeepsItsRatioAndTakesANewOne() {
        val frame = FixedAspectRatioFrameLayout(context)
        frame.measure(exactly(400), exactly(1000))
        // The exact 1000 height is overridden: a width of 400 gives 300, a 4:3 ratio by default.
        assertEquals(400 to 300, frame.measuredWidth to frame.measuredHeight)
        frame.layout(0, 0, 400, 300)
        frame.setAspectRatio(1, 1)
        frame.measure(exactly(400), exactly(1000))
        // After setAspectRatio(1, 1), the same specs give 400 by 400.
        assertEquals(400 to 400, frame.measuredWidth to frame.measuredHeight)
    }

    @Test
    fun theScrubberImageFollowsTheFingerWhileSeeking() {
        val scrubber = GradientDrawable().apply { setSize(10, 10) }
        val bar = NoPaddingDefaultTimeBar(context)
        bar.measure(exactly(1000), exactly(50))
        bar.layout(0, 0, 1000, 50)
        bar.setDuration(1000)
        bar.setPosition(0)
        bar.setScrubberDrawable(scrubber)
        // With a duration of 1000 on a 1000-pixel bar, a touch at x 500 should seek to about the
        // middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 25f, 0))
        bar.draw(Canvas(Bitmap.createBitmap(1000, 50, Bitmap.Config.ARGB_8888)))
        // Bounds are read only after the draw, so the position checked is the one drawn. Centre x
        // must fall within 100 pixels of 500.
        assertTrue(scrubber.bounds.toString(), scrubber.bounds.centerX() in 400..600)
    }
}
