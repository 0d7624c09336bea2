/*
 * Loads the likes of a feed item from the feed repository exposed by the menu controller and
 * relays the outcome to the view.
 */
package com.ralvevex.app7018.fragment.feed.likes

import com.ralvevex.app7018.activity.menu.MenuController

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View,
                         menuController: MenuController
) : FeedLikesContract.Presenter() {

    companion object {
        private val TAG = FeedLikesPresenter::class.java.simpleName
    }

    private val requestManager = menuController.feedRepository

    override fun requestLikesList(feedId: Int) {
        Timber.v(TAG, "requestLikesList $feedId")
        // Runs in the coroutineContext inherited from BasePresenter; both lambdas pass their
        // results to the view unchanged.
        requestManager.getFeedLikes(feedId, coroutineContext, { likes ->
            view.onLikesListRequestSuccess(likes)
        }, { errorId, errorMsg ->
            view.onLikesListRequestError(errorId, errorMsg)
        })
    }
}
