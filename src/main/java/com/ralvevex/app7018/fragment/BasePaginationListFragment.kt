package com.ralvevex.app7018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
                                      listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerView.OnScrollListener =
            RecyclerBottomScrolledListener(layoutManager, listener)
}
