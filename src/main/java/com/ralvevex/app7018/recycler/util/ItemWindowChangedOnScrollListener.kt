/*
 * Watches a linear list and, each time scrolling comes to rest, reports the range of fully visible
 * item positions, but only when that range differs from the last one it reported. It keeps the
 * last reported pair as state between calls.
 */
package com.ralvevex.app7018.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(val layoutManager: LinearLayoutManager,
                                        val onItemWindowChanged: (Pair<Int, Int>) -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Both start at -1, so the first idle state with any fully visible item always reports.
     */
    @Volatile var previousFirstPosition: Int = -1
    @Volatile var previousLastPosition: Int = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            // Dragging and settling states are ignored, so the callback runs at most once per
            // stop.
            RecyclerView.SCROLL_STATE_IDLE -> {
                val firstVisibleCompletely = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleCompletely = layoutManager.findLastCompletelyVisibleItemPosition()
                // For example, if the last report was (0, 4) and the list stops showing items 2 to
                // 6, the callback receives (2, 6); stopping again at (2, 6) reports nothing.
                if (firstVisibleCompletely != previousFirstPosition
                        || lastVisibleCompletely != previousLastPosition) {
                    onItemWindowChanged.invoke(firstVisibleCompletely to lastVisibleCompletely)
                    previousFirstPosition = firstVisibleCompletely
                    previousLastPosition = lastVisibleCompletely
                }
            }
        }
    }
}
