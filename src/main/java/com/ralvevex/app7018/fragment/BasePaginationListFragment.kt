package com.ralvevex.app7018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.RecyclerTopScrolledListener

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
        RecyclerBottomScrolledListener.BottomScrolledListener, RecyclerTopScrolledListener.TopScrolledListener {

    @get:LayoutRes
    protected abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutResId, container, false)

    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            loadMoreItems()
        }
    }

    override fun showLoading() {
        refreshLayout(view)?.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout(view)?.isRefreshing = false
    }

    private fun refreshLayout(view: View?): SwipeRefreshLayout? = when (view) {
        is SwipeRefreshLayout -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { refreshLayout(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
                                      listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerView.OnScrollListener =
            RecyclerBottomScrolledListener(layoutManager, listener)
}
