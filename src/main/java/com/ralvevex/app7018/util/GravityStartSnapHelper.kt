/*
 * Snaps a horizontally scrolling RecyclerView so that the chosen item's leading edge lines up with
 * the list's start padding. findSnapView picks the first visible item if at least half of it is
 * still on screen, and otherwise picks the next item. It stops snapping once the last item is
 * fully visible. calculateDistanceToFinalSnap then returns how far to scroll horizontally. One
 * OrientationHelper is created on first use and reused after that.
 */
package com.ralvevex.app7018.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class GravityStartSnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    /**
     * The x distance is the target's decorated start minus startAfterPadding, so a start of 40
     * with 16 padding gives 24. The y value is always 0, and a layout that cannot scroll
     * horizontally gets [0, 0].
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = helper(layoutManager)
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) return null
        // Returning null here means no snap, so a list scrolled to its end is not pulled back away
        // from the last item.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val firstView = layoutManager.findViewByPosition(firstPosition) ?: return null
        val helper = helper(layoutManager)
        val visibleEnd = helper.getDecoratedEnd(firstView)
        // getDecoratedEnd is the item's right edge, so for a 200 px wide item an end at 120 keeps
        // this item (120 >= 100), while an end at 80 snaps to the next one.
        return if (visibleEnd >= helper.getDecoratedMeasurement(firstView) / 2 && visibleEnd > 0) {
            firstView
        } else {
            // This can be null if the next item has no laid-out view.
            layoutManager.findViewByPosition(firstPosition + 1)
        }
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
}
