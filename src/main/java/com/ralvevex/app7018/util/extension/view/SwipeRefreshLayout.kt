/*
 * Stops a pull-to-refresh spinner, its drawing cache and its running animation in one call.
 */
package com.ralvevex.app7018.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
