/*
 * Declares the Retrofit endpoints for the social feed. It covers paged posts, the paged comments
 * and likes of a post, editing and deleting comments, likes and reports. It also covers creating,
 * editing and deleting a client's own post, and fetching an arbitrary web page. Paged reads take
 * nullable cursor ids, which Retrofit leaves out of the URL when they are null. Calls return
 * Deferred values, with a ResponseBody wherever no model is parsed.
 */
package com.ralvevex.app7018.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {
    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?): Deferred<PaginationResponse<FeedModel>>

    /**
     * count and commentId are each omitted when null. feedId is required and is URL-encoded into
     * the path.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(
            @Path("id") feedId: Int,
            @Query("count") count: Int?,
            @Query("commentId") commentId: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    /**
     * Unlike the ResponseBody calls, an edit returns a parsed EditFeedModel from the server's
     * reply.
     */
    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>
}
