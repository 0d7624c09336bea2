/*
 * Sends a like-toggle request for one feed item through the repository and, on failure, reports
 * the error, inverts the item's like flag and count, and refreshes the list. request must run
 * before onError, because it stores the feed, adapter and callback that onError reads; each new
 * request overwrites them.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.component.network.repository.FeedRepository
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.ToggleFeedLikeModel
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ToggleLikeSubscriber(
        private val feedRepository: FeedRepository
) {

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }

    private lateinit var onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit
    private lateinit var feed: FeedModel
    private lateinit var adapter: RecyclerView.Adapter<*>

    fun request(
            coroutineContext: CoroutineContext,
            feed: FeedModel,
            adapter: RecyclerView.Adapter<*>,
            success: () -> Unit = {},
            onErrorListener: ((errorId: Int?, errorMsg: String?) -> Unit)
    ) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        val feedRequest = ToggleFeedLikeModel(feed.id)

        // Success goes straight to the caller, but errors pass through onError so the stored feed
        // is also changed.
        feedRepository.toggleFeedLike(feedRequest, coroutineContext, success, { errorId, errorMsg -> onError(errorId, errorMsg) })
    }

    fun onError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onError")
        onErrorListener.invoke(errorId, errorMsg)

        // The flag is inverted first and then picks the count's direction, so liked with 5 becomes
        // unliked with 4.
        feed.isLiked = !feed.isLiked
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1

        adapter.notifyDataSetChanged()
    }
}
