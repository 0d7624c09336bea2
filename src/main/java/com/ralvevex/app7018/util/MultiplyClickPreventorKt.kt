/*
 * Blocks repeat taps by making a view unclickable and posting a task that re-enables it 100 ms
 * later.
 */
package com.ralvevex.app7018.util

import android.view.View

private const val DISABLE_DURATION = 100
fun preventMultipleClick(v: View) {
    with(v) {
        isClickable = false
        postDelayed({ isClickable = true }, DISABLE_DURATION.toLong())
    }
}
