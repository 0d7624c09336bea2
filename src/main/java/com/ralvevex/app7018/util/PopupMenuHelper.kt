/*
 * Shows menus anchored to a view in two ways: a platform PopupMenu inflated from a menu resource,
 * and a PopupWindow that wraps a caller-supplied content view at the anchor's window position.
 * Both accept an optional list of triples (item id, visible, action) that adjust items after the
 * menu is built. The PopupMenu uses only the id and visibility and sends clicks to one shared
 * listener, while the PopupWindow attaches each action as a click handler that also dismisses the
 * popup.
 */
package com.ralvevex.app7018.util

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.setVisible

@JvmOverloads fun showPopup(@MenuRes menuRes: Int, anchorView: View, listener: PopupMenu.OnMenuItemClickListener,
                            menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    PopupMenu(anchorView.context, anchorView).apply {
        inflate(menuRes)
        menuItemsVisibility?.let {
            it.forEach {
                // findItem returns null for an id that is not in the inflated menu, so such an id
                // throws here.
                menu.findItem(it.first)
                        .isVisible = it.second
            }
        }
        setOnMenuItemClickListener(listener)
        show()
    }
}

fun showPopupWindow(anchorView: View, contentView: View,
                    menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    val popup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    popup.isOutsideTouchable = true
    popup.setBackgroundDrawable(ContextCompat.getDrawable(contentView.context, R.drawable.background_feed_menu_violet))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        popup.elevation = anchorView.resources.getDimension(R.dimen.violet_menu_elevation)
    }
    val pos = IntArray(2)
    anchorView.getLocationInWindow(pos)
    // With NO_GRAVITY the coordinates are used as given, so the popup's top-left lines up with the
    // anchor's top-left in the window.
    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0], pos[1])

    menuItemsVisibility?.let {
        it.forEach { (menuItemId, visibility, listener) ->
            contentView.findViewById<View>(menuItemId).apply {
                setVisible(visibility)
                // Items with a null action still dismiss the popup when clicked.
                setOnClickListener {
                    listener?.invoke()
                    popup.dismiss()
                }
            }
        }
    }
}
