/*
 * Returning false from both touch handlers means the pager neither intercepts nor consumes
 * touches. Swipes therefore never change pages, and touches go on to the child views.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
