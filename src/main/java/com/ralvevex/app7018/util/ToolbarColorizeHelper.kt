/*
 * Tints the icons, menu item drawables, title and subtitle of a toolbar with one colour. It walks
 * the toolbar's direct children and goes one level into any action menu.
 */
package com.ralvevex.app7018.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import android.widget.ImageButton

import com.ralvevex.app7018.util.extension.android.colorizeDrawable

fun colorizeToolbar(toolbarView: Toolbar, toolbarIconsColor: Int) {
    val colorFilter = PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY)

    for(i in 0 until toolbarView.childCount) {
        val childAt = toolbarView.getChildAt(i)
        if (childAt is ImageButton) {
            childAt.drawable.colorizeDrawable(toolbarIconsColor)
        } else if (childAt is ActionMenuView) {
            for(innerView in (0 until childAt.childCount).map { childAt.getChildAt(it) }) {
                if (innerView is ActionMenuItemView){
                    val innerViewCount = innerView.getCompoundDrawables().size
                    for(j in 0 until innerViewCount){
                        val innerImageView = innerView.getCompoundDrawables()[j]
                        if (innerImageView != null) {
                            // The filter is applied on a later pass of the view's message queue
                            // and re-reads the drawable at index j at that point. The null check
                            // ran earlier, at loop time.
                            innerView.post {
                                innerView.getCompoundDrawables()[j].colorFilter = colorFilter
                            }
                        }
                    }
                }
            }
        }
        // This sits inside the loop, so it runs once per child, and a toolbar with no children
        // keeps its title and subtitle colours.
        toolbarView.setTitleTextColor(toolbarIconsColor)
        toolbarView.setSubtitleTextColor(toolbarIconsColor)
    }
}
