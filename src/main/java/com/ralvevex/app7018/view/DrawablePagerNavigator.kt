/*
 * A MagicIndicator navigator that slides one drawable thumb horizontally across its own width to
 * follow a pager. The page callbacks store the current position and fractional offset, then call
 * syncUi, which turns them into the thumb's start margin. The caller must set itemsCount and call
 * notifyDataSetChanged; while itemsCount is 0 the thumb is never moved.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import kotlin.math.min

class DrawablePagerNavigator(context: Context, thumb: Drawable)
    : FrameLayout(context), IPagerNavigator {

    /**
     * Anchored at top-start; only its marginStart changes afterwards.
     */
    private val imageView = ImageView(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
        setImageDrawable(thumb)
    }

    var itemsCount: Int = 0
    var position: Int = 0
    /**
     * Fraction of the way from position toward the next page, as reported by onPageScrolled.
     */
    private var positionOffset: Float = 0f

    init {
        addView(imageView)
    }

    override fun onAttachToMagicIndicator() {}
    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() {
        syncUi()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        syncUi()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        this.position = position
        // Selection snaps the offset to 0 so the thumb rests exactly on its tick.
        positionOffset = 0f
        syncUi()
    }

    private fun tickWidth(): Float {
        // The free track (own width minus thumb width) is split into itemsCount - 1 gaps; e.g.
        // width 300, thumb 60 and 5 items give 240 / 4 = 60 px per page.
        return (width - imageView.width) / (itemsCount - 1f)
    }

    fun syncUi() {
        if (itemsCount == 0) return

        // On the last page a positive offset is dropped so the thumb cannot move past the end.
        if (position == itemsCount - 1) {
            positionOffset = min(positionOffset, 0f)
        }

        val tickWidth = tickWidth()
        // E.g. position 2, offset 0.5 and tick 60 give 120 + 30 = 150 px.
        val marginStart = (position * tickWidth + tickWidth * positionOffset).toInt()
        val params = imageView.layoutParams as LayoutParams
        params.marginStart = marginStart
        // Reassigning the params is what makes the changed margin take effect in layout.
        imageView.layoutParams = params
    }

}
