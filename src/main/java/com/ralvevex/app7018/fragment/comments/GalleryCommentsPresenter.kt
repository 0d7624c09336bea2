/*
 * Presents the comments screen for a gallery album file by passing each request, with the
 * presenter's coroutineContext, to the gallery repository and sending its success or error
 * callback to the view. Comment listing, posting, editing and deleting each build a small request
 * model first. Like toggling reports only failures to the view. Sharing bypasses the repository
 * and hands a message and image attachment to ShareHelper.
 */
package com.ralvevex.app7018.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.tool.ShareMessageBuilder
import com.ralvevex.app7018.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View,
                               private val baseContract: BaseContract):
        CommentsContract.Presenter() {

    /**
     * Read once from baseContract when the presenter is built, so every later call uses the same
     * repository.
     */
    private val galleryRepository = baseContract.galleryRepository

    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.v(TAG, "requestCommentsPaginationInfo $albumFileId")
        // id and count are passed on unchanged and may be null; isPagination is not sent to the
        // repository but is handed back to the view with the result.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext,
                { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) },
                view::onCommentsPaginationInfoRequestError)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.v(TAG, "postComment, commentsObjectId $commentsObjectId, comment $comment")
        val requestModel = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(requestModel, coroutineContext,
                view::onCommentPostSuccess,
                view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.v(TAG, "editComment, id $id, comment $comment")
        val requestModel = EditCommentModel(id, comment)
        // On success the view gets the request model rather than anything from the repository, so
        // it sees the same id and text that were sent.
        galleryRepository.editGalleryComment(requestModel, coroutineContext,
                { view.onCommentEditSuccess(requestModel) },
                view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.v(TAG, "deleteComment $comment")
        // Only the comment's id is sent; the success callback returns the original CommentModel so
        // the view can find and remove that exact entry.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                view::onCommentRequestError)
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
        // do nothing
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.v(TAG, "requestToggleLike")
        val model = ToggleAlbumItemLikeModel(itemId)
        // Only errors reach the view, so a like state the caller has already changed locally stays
        // as it is after a successful toggle.
        galleryRepository.toggleAlbumItemLike(model, coroutineContext, {
            // success do nothing
        }, view::onToggleLikeError)
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // do nothing
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        val shareMessageBuilder = ShareMessageBuilder
        val message = shareMessageBuilder
                .createShareGalleryMessage(fragment.context!!, baseContract.appConfigStorage.appSettings.shareConfig.app)
        // The attachment is made from the file name alone and is always typed as an image.
        val attachment = ServerAttachment(fileName = galleryItem.fileName,
                type = ServerAttachmentType.IMAGE)
        val shareHelper = ShareHelper(fragment, message, attachment, baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand)
        shareHelper.share()
    }

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }
}
