/*
 * Defines the contract between a new-post screen and its presenter. The presenter uploads
 * attachments, posts or edits feeds and requests Open Graph previews, then reports outcomes back
 * through the View callbacks.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.text.TextWatcher
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.NewFeedModel
import com.ralvevex.app7018.model.file.UploadedFileModel
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app7018.view.feed.BaseNewPostOgView

interface NewPostContract {

    /**
     * Besides these callbacks, the view also watches text input and handles attachment delete and
     * crop clicks, along with drawer-option and request callbacks from the inherited interfaces.
     */
    interface View : OnDrawerOptionEnabled,
            PostAttachmentAdapter.OnAttachmentDeleteClickedListener,
            MakeRequestCallback, TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {
        fun onUploadSuccess(uploadedFile: UploadedFileModel)
        /**
         * Both error callbacks take an optional id and an optional message, and either one may be
         * null.
         */
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)
        fun onUploadError(errorId: Int?, errorMsg: String?)
        fun onFeedEditSuccess()
        fun onFeedPostSuccess()
        fun getOgView(): BaseNewPostOgView
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun upload(attachment: AttachmentModel)
        abstract fun cancelUpload()
        abstract fun editFeed(feed: EditFeedModel)
        abstract fun postFeed(feed: NewFeedModel)
        /**
         * executeOgiRequest takes the post text, and setOgiExists passes a flag saying whether a
         * preview exists.
         */
        abstract fun executeOgiRequest(text: String)
        abstract fun setOgiExists(exists: Boolean)
    }
}
