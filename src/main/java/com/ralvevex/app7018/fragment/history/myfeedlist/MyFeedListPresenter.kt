/*
 * Backs the user's own feed list: it loads pages from the account repository, toggles likes,
 * shares items and deletes them, and reports each result or error to the view. Between calls it
 * keeps the paging cursor lastId: a fresh request clears it, and each non-empty page moves it to
 * the last item's id. It also keeps the latest ShareHelper, so onPause can cancel a share that is
 * still running.
 */
package com.ralvevex.app7018.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.settings.AppSettings
import com.ralvevex.app7018.model.settings.appbrand.AppBrand
import com.ralvevex.app7018.util.ShareHelper
import com.ralvevex.app7018.util.extension.model.feed.descriptionByType
import com.ralvevex.app7018.util.extension.model.feed.firstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          private val menuController: MenuController) : MyFeedListContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val feedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings

    private var shareHelper: ShareHelper? = null
    /**
     * Id of the last item in the most recently loaded page, sent as the cursor for the next page;
     * null asks for the first page.
     */
    private var lastId: Int? = null

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A non-paginated call clears the cursor so the list restarts from the top. For example,
        // after a page ending at id 40, a paginated call sends 40 and a non-paginated call sends
        // null.
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(
                lastId,
                null,
                coroutineContext = coroutineContext,
                onSuccess =
                {
                    it.data?.let {
                        // An empty or null page leaves lastId unchanged, so the next paginated
                        // call repeats the same cursor.
                        if (it.isNotEmpty()) {
                            lastId = it.last().id
                        }
                    }
                    view.onFeedPaginationInfoResponseSuccess(it, isPagination)
                    view.hideLoading()
                },
                onFailed =
                {
                    code: Int?, message: String? ->
                    view.showErrorMessage(code, message)
                    view.hideLoading()
                })
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        // A new ToggleLikeSubscriber is built for each request and is given the adapter, and any
        // error code and message go straight to the view.
        ToggleLikeSubscriber(feedRepository).request(
                coroutineContext = coroutineContext,
                feed = feed,
                adapter = adapter,
                onErrorListener = view::showErrorMessage)
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        val text = getSharedText(feed)
        val imageUrl = feed.firstAttachment
        // Each share replaces the stored helper, so onPause can cancel only the most recent share
        // task.
        shareHelper = ShareHelper(
                fragment = fragment,
                shareText = text,
                attachment = imageUrl,
                requestManager = menuController.fileRepository,
                appBrand = appBrand
        )
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // On success the view gets back the same FeedModel instance that was passed in, so it can
        // remove that item from its list.
        feedRepository.deleteFeed(
                feedId = feed.id,
                coroutineContext = coroutineContext,
                onSuccess = {
                    view.onFeedDeleted(feed)
                },
                onFailed = view::showErrorMessage
        )
    }

    private fun getSharedText(feedModel: FeedModel): String {
        val description: String? = feedModel.descriptionByType()
        val link = ShareHelper.getFeedShareLink(appSettings.shareConfig, feedModel.id.toString())
        // The description and the share link are joined by a newline, and a null description is
        // written by the string template as the text null.
        return "$description\n$link"
    }
}
