/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager. It keeps optional top and bottom
 * loader views aligned with the list edges and runs a load action while the first or last item is
 * visible. Instances come only from Builder, which requires at least one loader. On each scroll
 * the listener caches the layout manager, shifts each loader by translationY from the scroll
 * metrics, and then consults that side's checker before running its action.
 */
package com.ralvevex.app7018.util.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener private constructor(
        private val topLoader: View?,
        private val bottomLoader: View?,
        topChecker: (() -> Boolean)?,
        bottomChecker: (() -> Boolean)?,
        topAction: (() -> Unit)?,
        bottomAction: (() -> Unit)?
) : RecyclerView.OnScrollListener() {

    /**
     * A missing checker always allows, and a missing action does nothing. Checkers gate both the
     * loader shift and the action.
     */
    private val topChecker: () -> Boolean = topChecker ?: ALWAYS_ALLOW_CHECKER
    private val bottomChecker: () -> Boolean = bottomChecker ?: ALWAYS_ALLOW_CHECKER
    private val topAction: () -> Unit = topAction ?: EMPTY_ACTION
    private val bottomAction: () -> Unit = bottomAction ?: EMPTY_ACTION
    /**
     * Cached on the first scroll. A layout manager set later on the same RecyclerView is not
     * picked up.
     */
    private var layoutManager: LinearLayoutManager? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = Unit

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Throws if the RecyclerView has no adapter.
        val itemCount = recyclerView.adapter?.itemCount!!

        if (layoutManager == null) {
            if (recyclerView.layoutManager !is LinearLayoutManager) {
                throw IllegalStateException("Only LinearLayoutManager is supported")
            }
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }
        val topOffset = recyclerView.computeVerticalScrollOffset()
        topLoader?.apply {
            val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
            // Moves the loader up with the content. With height 100, offset 40 and a true checker,
            // translationY becomes -40. The loader is also pulled to -offset whenever it sits
            // below that point, so it never lags the scrolled content.
            if (height > topOffset && topChecker() || translationY > -topOffset) {
                translationY = -topOffset.toFloat()
            }
            // Runs on every scroll event while item 0 is visible, so repeat calls are held off
            // only by the checker.
            if (itemCount > 0 && firstVisibleItemPosition == 0 && topChecker()) {
                topAction()
            }
        }

        bottomLoader?.apply {
            val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
            // Distance still left to scroll to the end. For example, range 2000, offset 1500 and
            // extent 400 give 100.
            val bottomOffset = recyclerView.computeVerticalScrollRange() - topOffset - recyclerView.computeVerticalScrollExtent()
            // Mirrors the top case: the loader is pushed down to that distance whenever it sits
            // above it, or when it is taller than the distance and the checker allows.
            if (height > bottomOffset && bottomChecker() || translationY < bottomOffset) {
                translationY = bottomOffset.toFloat()
            }

            if (itemCount > 0 && lastVisibleItemPosition == itemCount - 1 && bottomChecker()) {
                bottomAction()
            }
        }
    }

    companion object {
        private val ALWAYS_ALLOW_CHECKER: () -> Boolean = { true }
        private val EMPTY_ACTION: () -> Unit = { }
    }

    /**
     * Every setter returns the same builder for chaining, and passing null leaves that part at its
     * default.
     */
    class Builder {

        private var topLoaderBuilder: View? = null
        private var bottomLoaderBuilder: View? = null
        private var topCheckerBuilder: (() -> Boolean)? = null
        private var bottomCheckerBuilder: (() -> Boolean)? = null
        private var bottomActionBuilder: (() -> Unit)? = null
        private var topActionBuilder: (() -> Unit)? = null

        fun setTopLoader(topLoader: View?): Builder {
            topLoaderBuilder = topLoader
            return this
        }

        fun setBottomLoader(bottomLoader: View?): Builder {
            bottomLoaderBuilder = bottomLoader
            return this
        }

        fun setTopChecker(topChecker: (() -> Boolean)?): Builder {
            topCheckerBuilder = topChecker
            return this
        }

        fun setBottomChecker(bottomChecker: (() -> Boolean)?): Builder {
            bottomCheckerBuilder = bottomChecker
            return this
        }

        fun setBottomAction(bottomAction: (() -> Unit)?): Builder {
            bottomActionBuilder = bottomAction
            return this
        }

        fun setTopAction(topAction: (() -> Unit)?): Builder {
            topActionBuilder = topAction
            return this
        }

        fun build(): PaginationScrollListener {
            // A listener with no loader would have nothing to position, so building one is
            // rejected.
            if (topLoaderBuilder == null && bottomLoaderBuilder == null) {
                throw IllegalStateException("At least one loader must be set")
            }
            return PaginationScrollListener(
                topLoaderBuilder,
                bottomLoaderBuilder,
                topCheckerBuilder,
                bottomCheckerBuilder,
                topActionBuilder,
                bottomActionBuilder
            )
        }
    }
}
