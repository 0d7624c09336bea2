/*
 * Puts a fixed gap, read from a dimension resource, on the end side of every item except the last,
 * so gaps appear only between items.
 */
package com.ralvevex.app7018.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R

class HorizontalSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val space = context!!.resources.getDimensionPixelSize(R.dimen.horizontal_space_item_decoration)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With itemCount 3, positions 0 and 1 get the gap and position 2 gets none.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.left = space else outRect.right = space
        }
    }
}
