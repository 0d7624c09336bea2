/*
 * Keeps content above the on-screen keyboard by setting the content view's bottom padding to the
 * keyboard height on each global layout of the decor view. enable starts listening; disable stops
 * listening and restores the starting padding.
 */
package com.ralvevex.app7018.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class AdjustKeyboardUtil(private val activity: Activity, private val contentView: View) {

    private val decorView: View = activity.window.decorView
    private val initialBottomPadding = contentView.paddingBottom

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleFrame = Rect()
        decorView.getWindowVisibleDisplayFrame(visibleFrame)
        // Whatever lies below the visible frame counts as the keyboard. For example, a decor
        // height of 2000 and a visible bottom of 1200 give a padding of 800 px.
        val keyboardHeight = decorView.height - visibleFrame.bottom
        val bottomPadding = if (keyboardHeight > 0) keyboardHeight else initialBottomPadding
        // Padding is set only when it changes, so an unchanged layout does not trigger another
        // layout pass.
        if (contentView.paddingBottom != bottomPadding) {
            contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bottomPadding)
        }
    }

    fun enable() {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun disable() {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, initialBottomPadding)
    }
}
