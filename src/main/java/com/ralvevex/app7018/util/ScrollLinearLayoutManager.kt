/*
 * LinearLayoutManager whose horizontal scrolling can be switched off at runtime through
 * isScrollEnabled.
 */
package com.ralvevex.app7018.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
    : LinearLayoutManager(context, orientation, reverseLayout) {
    var isScrollEnabled = true
        set(enabled) {
            field = enabled
        }

    override fun canScrollHorizontally(): Boolean {
        // Vertical scrolling is never blocked; horizontal scrolling needs both the flag and the
        // base layout's own support.
        return isScrollEnabled && super.canScrollHorizontally()
    }
}
