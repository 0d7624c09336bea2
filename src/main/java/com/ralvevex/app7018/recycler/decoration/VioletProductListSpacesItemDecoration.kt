/*
 * Computes per-item offsets for a grid of gridSize columns, so that outer edges get the top/bottom
 * and left/right margins and inner gaps get the inside spacing. Each call derives the column from
 * the adapter position. It also reads and writes needLeftSpacing, so an item's offsets depend on
 * which item was measured before it. gridSize must be positive because it is used as a divisor.
 */
package com.ralvevex.app7018.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int,
                                            private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int,
                                            private val gridSize: Int) : RecyclerView.ItemDecoration() {

    /**
     * Set by a first-column item and cleared by every later branch, so only the item measured
     * right after a first-column item takes the needLeftSpacing branch.
     */
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val widthDivider = (gridSize - 1)
        // Example: width 1000, gridSize 2, inside 20 gives singleItemWidth (1000-20)/2 = 490.
        val singleItemWidth = ((parent.width.toFloat() - (sizeGridSpacingInside.toFloat() * widthDivider)) / gridSize).toInt()
        // Continuing the example, delta = 500 - 490 = 10, the width each cell gives up to pay for
        // the inside gaps.
        val delta = parent.width / gridSize - singleItemWidth
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        // Items in the first row get the outer top margin, and later rows get the inside gap.
        if (itemPosition < gridSize) {
            outRect.top = sizeGridSpacingTopBottom
        } else {
            outRect.top = sizeGridSpacingInside
        }
        // In the two-column example, position 0 gets left = sizeGridSpacingRightLeft and right =
        // 10, and position 1 gets left = 10 and right = sizeGridSpacingRightLeft.
        if (itemPosition % gridSize == 0) {
            outRect.left = sizeGridSpacingRightLeft
            outRect.right = delta
            needLeftSpacing = true
        } else if ((itemPosition + 1) % gridSize == 0) {
            needLeftSpacing = false
            outRect.right = sizeGridSpacingRightLeft
            outRect.left = delta
        } else if (needLeftSpacing) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside - delta
            // The second-to-last column gives up delta on its right side as well.
            if ((itemPosition + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingInside - delta
            } else {
                outRect.right = sizeGridSpacingInside / 2
            }
        } else if ((itemPosition + 2) % gridSize == 0) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside - delta
        } else {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside / 2
        }
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount

        // The last two adapter positions get the outer bottom margin whatever gridSize is, and
        // every other item gets none.
        if (childAdapterPosition == itemCount - 1
                || childAdapterPosition == itemCount - 2
        ) {
            outRect.bottom = sizeGridSpacingTopBottom
        } else {
            outRect.bottom = 0
        }
    }

}
