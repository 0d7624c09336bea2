/*
 * Defines how a comments screen and its presenter talk to each other. The view gets success and
 * error callbacks for loading pages of comments, posting, editing, deleting and toggling likes.
 * The presenter exposes the matching requests, plus saving a comment count and like data locally.
 * Each error callback carries a nullable string resource id and a nullable message, so either may
 * be absent. The share methods default to empty bodies, so a presenter overrides only the kind of
 * item it can share.
 */
package com.ralvevex.app7018.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        /**
         * isPagination comes back unchanged from the request, so the view can tell a later page
         * from a first load.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)

        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onCommentPostSuccess(newComment: CommentModel)

        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onCommentEditSuccess(editComment: EditCommentModel)

        fun onCommentDeleteSuccess(comment: CommentModel)

        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        /**
         * In the feed implementation, id is the last loaded item's id and is passed to the
         * repository as the paging cursor.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun editComment(id: Int, comment: String)

        abstract fun deleteComment(comment: CommentModel)

        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)

        abstract fun requestToggleLike(itemId: Int)

        /**
         * Empty default: calling this on a presenter that doesn't override it does nothing.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) { }

        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) { }

        abstract fun saveFeedLikes(feedModel: FeedModel?)

    }

}
