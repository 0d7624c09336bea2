/*
 * Defines the contract for the likes screen: the view asks the presenter to load likes for a feed
 * id, and the presenter answers through the view's success or error callback.
 */
package com.ralvevex.app7018.fragment.feed.likes

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.feed.LikeModel

interface FeedLikesContract {
    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId: Int)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes: List<LikeModel>)
        fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
