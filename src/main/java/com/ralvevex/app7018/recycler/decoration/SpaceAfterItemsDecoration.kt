/*
 * Adds space below only the items in the last row of a linear or grid list, leaving a gap after
 * the end of the content.
 */
package com.ralvevex.app7018.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val colCount: Int
        // GridLayoutManager extends LinearLayoutManager, so it must be checked first; any other
        // manager throws.
        when (parent.layoutManager) {
            is GridLayoutManager -> {
                colCount = (parent.layoutManager as GridLayoutManager).spanCount
            }
            is LinearLayoutManager -> {
                colCount = 1
            }
            else -> throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager?.javaClass?.name}")
        }
        val itemCount = state.itemCount
        // For example, 7 items in 3 columns leave 7 % 3 = 1 in the last row, so only position 6
        // gets the space. With 6 items the last row is full, so positions 3 to 5 get it.
        val lastRowCount = if (itemCount % colCount == 0) colCount else (itemCount % colCount)
        if (parent.getChildAdapterPosition(view) >= itemCount - lastRowCount) {
            outRect.bottom = space
            outRect.top = 0
        }
    }

}
