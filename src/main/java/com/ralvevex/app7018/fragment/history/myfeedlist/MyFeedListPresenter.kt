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
import com.ralvevex.app7018.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          private val menuController: MenuController) : MyFeedListContract.Presenter() {

    private val myAccountRepository = menuController.getMyAccountRepository()
    private val feedRepository = menuController.getFeedRepository()
    private val appBrand: AppBrand = menuController.getAppConfigStorage().appBrand
    private val appSettings: AppSettings = menuController.getAppConfigStorage().appSettings

    private var shareHelper: ShareHelper? = null
    private var lastId: Int? = null

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(
                lastId,
                null,
                coroutineContext = coroutineContext,
                successHandler =
                {
                    it.data?.let {
                        if (it.isNotEmpty()) {
                            lastId = it.last().id
                        }
                    }
                    view.onFeedPaginationInfoResponseSuccess(it, isPagination)
                    view.hideLoading()
                },
                failureHandler =
                {
                    code: Int?, message: String? ->
                    view.showErrorMessage(code, message)
                    view.hideLoading()
                })
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        ToggleLikeSubscriber(feedRepository).request(
                coroutineContext = coroutineContext,
                feedModel = feed,
                adapter = adapter,
                failureHandler = view::showErrorMessage)
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        val text = getSharedText(feed)
        val imageUrl = feed.getFirstAttachment()
        shareHelper = ShareHelper(
                fragment = fragment,
                text = text,
                imageUrl = imageUrl,
                fileRepository = menuController.getFileRepository(),
                appBrand = appBrand
        )
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        feedRepository.deleteFeed(
                id = feed.id,
                coroutineContext = coroutineContext,
                successHandler = {
                    view.onFeedDeleted(feed)
                },
                failureHandler = view::showErrorMessage
        )
    }

    private fun getSharedText(feedModel: FeedModel): String {
        val description: String? = feedModel.descriptionByType()
        val link = ShareHelper.getFeedShareLink(appSettings.shareConfig, feedModel.id.toString())
        return "$description\n$link"
    }
}
