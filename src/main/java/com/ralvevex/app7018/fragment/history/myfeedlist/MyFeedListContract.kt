package com.ralvevex.app7018.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.feed.FeedModel

interface MyFeedListContract {
    interface View : BasePaginationListView {
        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(feed: FeedModel)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestUserFeedList(isPagination: Boolean)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun onPause()
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
    }
}
