/*
 * Calls a listener from scroll events whenever the visible window of a linear list reaches its
 * last adapter item, so the caller can react at the bottom.
 */
package com.ralvevex.app7018.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(
        private val layoutManager: LinearLayoutManager,
        private val listener: BottomScrolledListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
        // With 5 children on screen and 15 items before them, 5 + 15 = 20 meets a total of 20, so
        // the listener fires. It fires again on every later scroll event while the window stays
        // there.
        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface BottomScrolledListener {

        fun onScrolled()
    }
}
