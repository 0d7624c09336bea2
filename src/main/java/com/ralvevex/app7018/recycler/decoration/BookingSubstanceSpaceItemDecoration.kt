/*
 * Adds a fixed gap, read from a dimension resource, after every item and also before the first
 * item, with sides swapped in right-to-left layouts.
 */
package com.ralvevex.app7018.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R

class BookingSubstanceSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val space = context!!.resources.getDimensionPixelSize(R.dimen.booking_substance_space_item_decoration)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // For three items in left-to-right order, item 0 gets the gap on both sides, while items 1
        // and 2 get it only on the right.
        if (position == 0) {
            if (isRtl) outRect.right = space else outRect.left = space
        }
        if (isRtl) outRect.left = space else outRect.right = space
    }
}
