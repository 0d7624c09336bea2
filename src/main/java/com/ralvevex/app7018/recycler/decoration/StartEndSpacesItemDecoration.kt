/*
 * Pads only the outer ends of a list with the given pixel space: before the first item and after
 * the last, mirrored for right-to-left layouts.
 */
package com.ralvevex.app7018.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StartEndSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (position == 0) {
            if (isRtl) outRect.right = space else outRect.left = space
        }
        // With a single item both checks match, so it gets space on each side.
        if (position == state.itemCount - 1) {
            if (isRtl) outRect.left = space else outRect.right = space
        }
    }
}
