/*
 * Drives the comments screen for a feed item. Each request goes to the feed repository from
 * BaseContract, together with the presenter's coroutineContext, and the repository's success and
 * error results are sent to the matching view callbacks. After an edit or delete succeeds, the
 * view receives the locally built edit model or the comment that was passed in, not data taken
 * from the response. Comment counts are written through a repository that is created on first use.
 * Likes are stored as id and count pairs. Sharing builds a text from the item's description and a
 * share link.
 */
package com.ralvevex.app7018.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.db.model.feed.RCommentCounterModel
import com.ralvevex.app7018.db.repository.feed.CommentCounterRepository
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.FeedModelMock
import com.ralvevex.app7018.model.feed.ToggleFeedLikeModel
import com.ralvevex.app7018.util.ShareHelper
import com.ralvevex.app7018.util.extension.model.feed.descriptionByType
import com.ralvevex.app7018.util.extension.model.feed.firstAttachment

import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View, private val baseContract: BaseContract) : CommentsContract.Presenter() {

    private val requestManager = baseContract.feedRepository
    private val likesStorage = baseContract.likeStorage
    /**
     * Stays null until the first saveCommentCount call.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        // Created only once, then registered through addCloseable; later calls reuse the same
        // instance.
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository().also(::addCloseable)
        }
        // Each call adds a new record pairing feedId with count, for example feedId 42 and count
        // 5.
        commentCounterRepository!!.add(RCommentCounterModel().apply {
            this.feedId = feedId
            this.commentCount = count
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.v(TAG, "postComment, commentsObjectId $commentsObjectId, comment $comment")
        val model = FeedNewCommentModel(commentsObjectId, comment)
        requestManager.postComment(model, coroutineContext, view::onCommentPostSuccess, view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.v(TAG, "editComment, id $id, comment $comment")
        val model = EditCommentModel(id, comment)
        // The response is ignored; success reports the model built from id and the new text.
        requestManager.editComment(model, coroutineContext, {
            view.onCommentEditSuccess(model)
        }, view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.v(TAG, "deleteComment $comment")
        requestManager.deleteComment(comment.id, coroutineContext, {
            view.onCommentDeleteSuccess(comment)
        }, view::onCommentRequestError)
    }

    override fun requestToggleLike(itemId: Int) {
        // The success callback is empty, so only failures reach the view.
        requestManager.toggleFeedLike(ToggleFeedLikeModel(itemId), coroutineContext, { }, view::onToggleLikeError)
    }

    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.v(TAG, "requestCommentsList $commentsObjectId")
        // isPagination is not sent to the repository; the lambda captures it and hands it back
        // with the fetched page.
        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext, { fetchCommentsInfo ->
            view.onCommentsPaginationInfoRequestSuccess(fetchCommentsInfo, isPagination)
        }, view::onCommentsPaginationInfoRequestError)
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        // Passes the first attachment, the file repository and the app brand along with the text,
        // then starts sharing at once.
        ShareHelper(fragment, getSharedText(feedModel), feedModel.firstAttachment,
                baseContract.fileRepository, baseContract.appConfigStorage.appBrand).share()
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // A null model is skipped; otherwise only its id and likesCount are stored.
        if (feedModel != null) {
            likesStorage.store(FeedModelMock(feedModel.id, feedModel.likesCount))
        }
    }

    private fun getSharedText(model: FeedModel) : String {
        // For a description of "Hello", the result is "Hello", a newline, then the share link
        // built from the share config and the item id.
        val items = "${model.descriptionByType()}\n"
        return items + ShareHelper.getFeedShareLink(baseContract.appConfigStorage.appSettings.shareConfig, model.id.toString())
    }

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

}
