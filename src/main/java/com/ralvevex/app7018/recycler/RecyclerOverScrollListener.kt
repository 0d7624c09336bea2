/*
 * Runs a callback on each scroll event that leaves the last adapter item visible, for linear or
 * staggered-grid layout managers. onScrolled reads the item count and then asks
 * getLastVisiblePosition for the furthest visible position. That method picks its lookup by the
 * layout manager's type.
 */
package com.ralvevex.app7018.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(
        private val layoutManager: RecyclerView.LayoutManager,
        private val onOverScrollListener: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = getLastVisiblePosition(layoutManager)
        // With 20 items the threshold is index 19. With zero items the threshold is -1, which
        // equals the -1 that LinearLayoutManager returns when nothing is visible, so the callback
        // also runs on an empty list.
        if (lastVisibleItem >= totalItemCount - 1) {
            onOverScrollListener()
        }
    }

    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        when (layoutManager) {
            is LinearLayoutManager -> {
                return layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // Passing null makes the manager allocate an array with one slot per span, each
                // holding the last visible position in that span. The largest slot is the furthest
                // item shown.
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                return lastVisibleItemPositions.max()!!
            }
            else -> {
                // GridLayoutManager extends LinearLayoutManager and takes the first branch. Any
                // other type throws here on the first scroll event.
                throw IllegalArgumentException("Only LinearLayoutManager and StaggeredGridLayoutManager " +
                        "are supported yet. But got ${layoutManager.javaClass.simpleName}")
            }
        }
    }
}
