/*
 * Presenter for the new-post screen. It sends new posts, post edits and attachment uploads to
 * repositories taken from the menu controller, and reports each outcome back to the view. It also
 * watches typed text: when the last finished word parses as a URL, it fetches that page and shows
 * an Open Graph preview. A flag allows only one preview until the view resets it through
 * setOgiExists. All requests are launched with the presenter's coroutineContext, and cancelUpload
 * just calls onDestroy.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.db.repository.feed.EditFeedRepository
import com.ralvevex.app7018.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.NewFeedModel
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.util.parseHtmlForOgTags
import timber.log.Timber
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class NewPostPresenter(
        private val view: NewPostContract.View,
        menuController: MenuController): NewPostContract.Presenter() {

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }

    private val feedRepository = menuController.feedRepository
    private val fileRepository = menuController.fileRepository

    /**
     * Becomes true once a preview has been shown. While it is true, executeOgiRequest starts no
     * new page requests; only setOgiExists clears it.
     */
    private var isOgiUrlExists = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.v(TAG, "postFeed")
        feedRepository.postFeed(feed, coroutineContext, { feedResponse ->
            view.onFeedPostSuccess()
            // The server's feed response goes into a new IncomingFeedRepository, which is
            // registered through addCloseable before the response is added to it.
            IncomingFeedRepository().apply {
                addCloseable(this)
                add(feedResponse)
            }
        }, view::onFeedRequestError)
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.v(TAG, "editFeed")
        feedRepository.editFeed(feed, coroutineContext, { feedResponse ->
            view.onFeedEditSuccess()
            EditFeedRepository().apply {
                addCloseable(this)
                add(feedResponse)
            }
        }, view::onFeedRequestError)
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.v(TAG, "upload $attachment")
        // Only IMAGE and VIDEO can be uploaded; any other type throws IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        if (text.isNotEmpty() && text.endsWith(" ")) {
            val potentialUrl = text.split(" ").dropLastWhile { it.isEmpty() }.lastOrNull() ?: return
            if (!isOgiUrlExists && isUrlValid(potentialUrl)) {
                // The empty error lambda means a failed fetch just produces no preview.
                feedRepository.getWebPage(potentialUrl, coroutineContext, {
                    try {
                        // If reading the body throws IOException, the flag stays false, so a later
                        // URL can still trigger a preview.
                        val html = it.string()
                        val ogiModelData = parseHtmlForOgTags(html)
                        val ogiModel = OpenGraph(
                                ogiModelData.title,
                                ogiModelData.description,
                                ogiModelData.image,
                                ogiModelData.url
                        )
                        view.setupOgView(view.getOgView(), ogiModel)
                        isOgiUrlExists = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }, { _, _ -> })
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    /**
     * A string passes only if java.net.URL accepts it, which needs a known protocol, and it also
     * converts to a URI. So "example.com" with no scheme is rejected.
     */
    private fun isUrlValid(urlString: String): Boolean {
        return try {
            URL(urlString).toURI()
            true
        } catch (exception: MalformedURLException) {
            false
        } catch (exception: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.v(TAG, "uploadImage $imageFile")
        fileRepository.uploadImage(imageFile, coroutineContext, { serverFiles ->
            serverFiles.firstOrNull()?.let {
                view.onUploadSuccess(it)
            }
        }, view::onUploadError)
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.v(TAG, "uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext, { serverFiles ->
            serverFiles.firstOrNull()?.let {
                view.onUploadSuccess(it)
            }
        }, view::onUploadError)
    }

}
