/*
 * Presenter for a news feed screen that sends delete, like and paging requests to the feed
 * repository on the presenter's coroutineContext, then passes results and errors back to the view.
 * Four local repositories are created on the first poll and registered through addCloseable. Each
 * poll hands the view at most one item: it reads the first item, passes it on, then removes it.
 * Paging keeps the id of the last item received so the next page continues from it. A ShareHelper
 * is held between sharing and the permission result, and any running share task is cancelled on
 * pause.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.module.LikesConterSharePrefStorage
import com.ralvevex.app7018.component.network.repository.FeedRepository
import com.ralvevex.app7018.db.repository.feed.CommentCounterRepository
import com.ralvevex.app7018.db.repository.feed.EditFeedRepository
import com.ralvevex.app7018.db.repository.feed.EditOwnerRepository
import com.ralvevex.app7018.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.FeedModelMock
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.util.ShareHelper
import com.ralvevex.app7018.util.extension.model.feed.descriptionByType
import com.ralvevex.app7018.util.extension.model.feed.firstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View,
                            private val menuController: MenuController) : BaseNewsFeedContract.Presenter() {

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }

    //region fields
    private val feedRepository: FeedRepository = menuController.feedRepository

    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings

    private val serverScreenTitle: String
            = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.FEED)

    private var shareHelper: ShareHelper? = null

    /**
     * Read from menuController on first use, not when the presenter is built.
     */
    private val likesStorage: LikesConterSharePrefStorage by lazy { menuController.likeStorage }

    /**
     * Cursor for paging: the id of the last item in the most recent non-empty page, or null to
     * start from the first page.
     */
    private var lastId: Int? = null

    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these lets a later poll build and register new repositories instead of using
        // ones from before destroy.
        incomingFeedRepository = null
        commentCounterRepository = null
        editFeedRepository = null
        editOwnerRepository = null
    }

    override fun onPause() {
        Timber.v(TAG, "onPause")
        // The helper stays referenced, so a permission result that comes later can still reach it.
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.v(TAG, "shareFeed")
        // Replaces any earlier helper; it is kept in a field because onRequestPermissionsResult
        // must forward to this same instance.
        shareHelper = ShareHelper(fragment, getSharedText(model), model.firstAttachment, menuController.fileRepository,
                appBrand)
        shareHelper!!.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.v(TAG, "requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.v(TAG, "requestToggleLike")
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter, {
            view.likeRequestSuccess(feed)
        }, view::showErrorMessage)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.v(TAG, "onRequestPermissionsResult")
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
        // Released after one permission result, so a second result with no new share does nothing.
        shareHelper = null
    }

    override fun getStoredFeedModel() {
        // Without a stored count the view gets a FeedModelMock placeholder, so updateLikeCounter
        // always receives a model.
        val feedModel = likesStorage.getCount() ?: FeedModelMock(-1, -1)
        view.updateLikeCounter(feedModel)
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        if (incomingFeedRepository == null) {
            // Built only while the field is null, so once per presenter until onDestroy clears it.
            incomingFeedRepository = IncomingFeedRepository().apply { addCloseable(this) }
        }
        // One item per call; callers must poll again to drain more, and an empty repository leaves
        // the view untouched.
        incomingFeedRepository?.first()?.let {
            view.addNewFeed(it)
            incomingFeedRepository?.remove(it)
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository().apply { addCloseable(this) }
        }
        // Same single-item poll as incoming posts, applied to edited owner data.
        editOwnerRepository?.first()?.let {
            view.updateOwnerData(it)
            editOwnerRepository?.remove(it)
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository().apply { addCloseable(this) }
        }
        // Same single-item poll, for comment counters.
        commentCounterRepository?.first()?.let {
            view.updateCommentCounter(it)
            commentCounterRepository?.remove(it)
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository().apply { addCloseable(this) }
        }
        // Same single-item poll, for edited feed items.
        editFeedRepository?.first()?.let {
            view.editFeed(it)
            editFeedRepository?.remove(it)
        }
    }

    override fun canUserPostFeed(): Boolean {
        return appSettings.canUserPostFeed
    }

    override fun serverScreenTitle(): String {
        return serverScreenTitle
    }

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load resets the cursor, while paging reuses it: if the last page ended with id
        // 40, paging sends 40 and a refresh sends null.
        lastId = if (isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext, {
            // A null or empty page leaves the cursor unchanged, so the next paging request sends
            // the same id again.
            it.data?.takeIf { data -> data.isNotEmpty() }?.let { lastId = it.last().id }
            view.hideLoading()
            view.onFeedPaginationInfoResponseSuccess(it, isPagination)
        }, { code, message ->
            view.hideLoading()
            // A null or empty message is replaced by a fixed key, so the view always receives some
            // text.
            view.onFeedListRequestError(code, if (message.isNullOrEmpty()) "ERROR_APPLICATION_IS_STOPPED" else message)
        })
    }

    private fun getSharedText(model: FeedModel): String {
        // With a replaceableKey the text is the description, a newline, then the feed link, e.g.
        // "Hi" and link L give "Hi\nL". Without one, only shareConfig.app is shared.
        return appSettings.shareConfig.replaceableKey?.let {
            val str = model.descriptionByType()
            val link = ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
            "$str\n$link"
        } ?: appSettings.shareConfig.app
    }
}
