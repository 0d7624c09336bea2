/*
 * Wraps each feed endpoint of FeedApi in a callback-style method: the API call is built at once
 * from the arguments, then handed to runAsync or runWithoutResultAsync with the caller's coroutine
 * context, both callbacks and the shared TokenErrorHandler. Endpoints that return a body use
 * runAsync and deliver a typed model. Deletes, comment edits, like toggles and reports use
 * runWithoutResultAsync and report success with no data. The only state is the two constructor
 * dependencies, so the methods can be called in any order.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.FeedApi
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.LikeModel
import com.ralvevex.app7018.model.feed.NewFeedModel
import com.ralvevex.app7018.model.feed.ReportModel
import com.ralvevex.app7018.model.feed.ToggleFeedLikeModel
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody

/**
 * The same TokenErrorHandler instance is passed to every request made by this repository.
 */
class FeedRepository(private val feedApi: FeedApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The url goes to FeedApi unchanged, and the raw ResponseBody is handed to onSuccess, which
     * must do any parsing itself.
     */
    fun getWebPage(url: String,
                   coroutineContext: CoroutineContext,
                   onSuccess: (data: ResponseBody) -> Unit,
                   onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        feedApi.getWebPage(url).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * feedId is nullable and is passed through as is, so a null id and a concrete id both reach
     * the same FeedApi method.
     */
    fun requestFeedPaginationInfo(feedId: Int?,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: (data: PaginationResponse<FeedModel>) -> Unit,
                                  onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val feedPaginationInfo = feedApi.getFeedPaginationInfo(feedId)
        // The Job returned by runAsync is dropped here and in the other methods of this class, so
        // a caller has no handle to cancel the request.
        feedPaginationInfo.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postFeed(newFeedModel: NewFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (data: FeedModel) -> Unit,
                 onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val feedResponse = feedApi.postFeed(newFeedModel)
        feedResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives an EditFeedModel, not a FeedModel, so the result comes back in the same
     * shape as the edit that was sent.
     */
    fun editFeed(editFeedModel: EditFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (data: EditFeedModel) -> Unit,
                 onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val editFeedResponse = feedApi.editFeed(editFeedModel)
        editFeedResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * No body is read, so success carries no data; failures still reach onFailed, where the code
     * and message may each be null.
     */
    fun deleteFeed(feedId: Int,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val deleteFeedResponse = feedApi.deleteFeed(feedId)
        deleteFeedResponse.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(feedId: Int,
                                 lastCommentId: Int?,
                                 coroutineContext: CoroutineContext,
                                 onSuccess: (data: PaginationResponse<CommentModel>) -> Unit,
                                 onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        // The middle argument is always null from this repository, so only feedId and
        // lastCommentId vary between pages; a null lastCommentId is passed through unchanged.
        val getFeedCommentsResponse = feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId)
        getFeedCommentsResponse.runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The created comment comes back as a CommentModel through onSuccess.
     */
    fun postComment(newCommentModel: FeedNewCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (data: CommentModel) -> Unit,
                    onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val postCommentResponse = feedApi.postComment(newCommentModel)
        postCommentResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike editFeed, this returns no data, so a caller that needs the edited comment must keep
     * its own copy of editCommentModel.
     */
    fun editComment(editCommentModel: EditCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val editCommentResponse = feedApi.editComment(editCommentModel)
        editCommentResponse.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(commentId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val deleteCommentResponse = feedApi.deleteComment(commentId)
        deleteCommentResponse.runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Likes arrive as a plain List rather than a PaginationResponse, so every like for the feed
     * comes back from a single request.
     */
    fun getFeedLikes(feedId: Int,
                     coroutineContext: CoroutineContext,
                     onSuccess: (data: List<LikeModel>) -> Unit,
                     onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val getFeedLikesResponse = feedApi.getFeedLikes(feedId)
        getFeedLikesResponse.runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Success has no payload, so the resulting like state is not returned; the caller must track
     * it from the model it sent.
     */
    fun toggleFeedLike(model: ToggleFeedLikeModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val toggleFeedLike = feedApi.toggleFeedLike(model)
        toggleFeedLike.runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Only completion or failure is reported, with no response data.
     */
    fun reportFeed(model: ReportModel,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val reportFeedResponse = feedApi.reportFeed(model)
        reportFeedResponse.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
