/*
 * Defines the contract between a news-feed screen and its presenter. View receives results: new,
 * edited or deleted feeds, comment, like and owner updates, paginated pages and errors. Presenter
 * exposes the requests the screen triggers, such as fetching pages, deleting, sharing and toggling
 * likes. View also serves as the swipe-to-refresh listener and a pagination list view, so refresh
 * gestures are delivered to the view. Presenter extends BasePresenter and leaves every operation
 * abstract.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.db.model.feed.RCommentCounterModel
import com.ralvevex.app7018.db.model.feed.REditOwnerModel
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.FeedModelMock

interface BaseNewsFeedContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, BasePaginationListView {
        fun addNewFeed(feed: FeedModel)
        fun editFeed(editFeedModel: EditFeedModel)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
        /**
         * Takes FeedModelMock, while likeRequestSuccess takes FeedModel, so implementations handle
         * two feed types for like changes.
         */
        fun updateLikeCounter(feed: FeedModelMock)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
        /**
         * Both errorId and errorMsg are nullable, so implementations must cope with either or both
         * being absent.
         */
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        /**
         * Uses the same isPagination flag as requestFeedPaginationInfo, telling a further page
         * apart from a fresh load.
         */
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(feed: FeedModel)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun likeRequestSuccess(feed: FeedModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun tryGetIncomingPost()
        abstract fun tryGetEditFeed()
        abstract fun tryGetCommentsCounter()
        abstract fun tryGetEditedOwnerModel()
        abstract fun getStoredFeedModel()
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun serverScreenTitle(): String
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        /**
         * Takes only requestCode and grantResults, without the permissions array of the platform
         * callback.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun canUserPostFeed(): Boolean
        abstract fun onPause()
        abstract fun clearLikeStorage()
        /**
         * Receives the list adapter along with the feed whose like is toggled.
         */
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
    }
}
