package com.ralvevex.app7018.fragment

interface BasePaginationListView {

    fun isNeedToLoadMore(): Boolean

    fun loadMoreItems()

    fun showLoading()

    fun hideLoading()
}
