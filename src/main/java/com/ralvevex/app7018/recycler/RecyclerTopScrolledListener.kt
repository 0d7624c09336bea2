/*
 * Calls a callback on each scroll event of a RecyclerView, read through its LinearLayoutManager,
 * once the items on screen reach the end of the adapter's items.
 */
package com.ralvevex.app7018.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(
        private val layoutManager: LinearLayoutManager,
        private val listener: TopScrolledListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
        // With 5 children, first visible position 15 and 20 items, 5 + 15 = 20 >= 20, so the
        // callback runs, and it runs again on every later scroll event while this holds.
        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface TopScrolledListener {

        fun onScrolled()
    }
}
