/*
 * A ViewPager that moves at most one page per setCurrentItem call. A farther target is clamped to
 * the neighbour of the current page, so from page 2 a request for page 5 lands on 3. The
 * single-argument form always scrolls smoothly. An IllegalArgumentException during touch
 * interception is swallowed and treated as not intercepting.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class OnePageLimitViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item.coerceIn(currentItem - 1, currentItem + 1), smoothScroll)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, true)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
