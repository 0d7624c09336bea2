/*
 * Shows a paginated news feed in a swipe-to-refresh list with an empty-state placeholder, and
 * routes feed item actions to a presenter. The host Context must be a MenuController; the adapter
 * and presenter are built from it in onCreate, and the views are wired in onViewCreated. That
 * method also registers the fragment on EventBus for item events, and onDestroyView unregisters
 * it. The isLast and isLoading flags decide whether scrolling may fetch another page: a first load
 * or refresh passes isPagination false, and scroll pages pass true. Subclasses supply the options
 * menu, the item decoration and how the toolbar title is shown.
 */
package com.ralvevex.app7018.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.db.model.feed.RCommentCounterModel
import com.ralvevex.app7018.db.model.feed.REditOwnerModel
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app7018.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.feed.FeedModelMock
import com.ralvevex.app7018.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app7018.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app7018.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * lazy defers getString until first read; it is read in onResume only when the server title is
     * empty.
     */
    val title: String by lazy { getString(R.string.NEWS_FEED) }

    protected lateinit var feedAdapter: BaseFeedAdapter
    override lateinit var presenter: BaseNewsFeedContract.Presenter
    /**
     * Updated from each successful response; once true, isNeedToLoadMore stops further page
     * requests until a later response sets it false.
     */
    private var isLast: Boolean = false
    private var isLoading: Boolean = false

    protected lateinit var menuController: MenuController

    /**
     * The cast throws if the host does not implement MenuController; it must run before onCreate
     * because the adapter and presenter are built with menuController.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // context!! holds here because onCreate runs after onAttach.
        feedAdapter = FeedAdapter(context!!, menuController)
        presenter = BaseNewsFeedPresenter(this, menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [$view], savedInstanceState = [$savedInstanceState])")
        // The subscribers below touch views and the adapter, so registration lasts only while the
        // view exists.
        EventBus.getDefault().register(this)
        placeholder.setColor(menuController.brandColor)
        // The adapter and flags outlive a destroyed view, so this clears a loading state left from
        // the previous view that would otherwise block paging.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        loadFeedList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.productCartManager
        // The listener passed here pauses feed video; updateCounter decides when it is invoked.
        productCartManager.updateCounter(menu, menuController,
                View.OnClickListener { feedAdapter.pauseVideo() })
        super.onPrepareOptionsMenu(menu)
    }

    @get:MenuRes
    protected abstract val menuResource: Int

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    private fun initFeedRecycler() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = feedAdapter
        // The manager just assigned is read back to build the scroll listener, which is handed
        // this fragment so it can use isNeedToLoadMore and loadMoreItems.
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        recycler.addOnScrollListener(getRecyclerListener(layoutManager, this))
    }

    /**
     * Example: isLast false and isLoading false gives true; after a request, isLoading is true, so
     * this gives false until a response or an error clears it.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [$isPagination])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    /**
     * An empty adapter means nothing has been loaded yet, so the first page is requested.
     * Otherwise the kept list is left in place, and the presenter is asked to apply changes made
     * elsewhere instead of reloading.
     */
    private fun loadFeedList() {
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        }
        else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        val serverScreenTitle = presenter.serverScreenTitle()
        // Example: an empty server title falls back to the NEWS_FEED string; any non-empty one
        // replaces it.
        val title = if (serverScreenTitle.isEmpty()) this.title else serverScreenTitle
        setToolbarTitle(title)
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        // The spinner is stopped so it is not left showing when the fragment returns.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [$event])")
        feedAdapter.pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [$event])")

        // The like is blocked and redrawn before the request; likeRequestSuccess clears the block
        // once the presenter reports success.
        event.feed.apply {
            isLikeBlocked = true
            feedAdapter.updateFeed(this)
        }

        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [$event])")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [$event])")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [$event])")
        // The delete request is sent only if the user confirms; onFeedDeleted later removes the
        // item from the adapter.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        val id = event.feed.id
        menuController.navigationController.goFeedReport(id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        // This reuses loadFeedList, so a non-empty list is refreshed through the presenter rather
        // than refetched.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.v(TAG, "onDestroyView")
        // Pairs with the register call in onViewCreated, so no events reach a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this)
        // The like storage is cleared together with the view.
        presenter.clearLikeStorage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Video is released here rather than in onDestroyView because the adapter is created in
        // onCreate and survives view recreation.
        feedAdapter.releaseVideo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun isDrawerEnabled() = true

    /**
     * A pull-to-refresh always asks for a fresh non-paginated load and does not check isLoading.
     */
    override fun onRefresh() {
        Timber.d("onRefresh()")
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>,
                                                     isPagination: Boolean) {
        Timber.v(TAG, "onFeedPaginationInfoResponseSuccess" + response)
        // Both spinner and loading flag are cleared before the data is inspected, so they reset
        // even for an empty page.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        // Null or empty data shows the placeholder text and leaves the adapter unchanged, but
        // isLast is still applied. Example: an empty last page ends paging.
        if (response.data.isNullOrEmpty()) {
            placeholder.showText()
        }
        else {
            // isPagination tells the adapter whether this is a further page or a fresh first load.
            feedAdapter.updateFeeds(response.data, isPagination)
        }
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedListRequestError")
        // Clearing isLoading lets a later scroll retry, because isLast was not changed.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The adapter is notified so the recycler re-evaluates its items and the empty view.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        with(feed) {
            // Undoes the block set in onFeedLikeReceived so the item can be liked again.
            isLikeBlocked = false
            feedAdapter.updateFeed(this)
        }
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
    }

    companion object {
        val TAG: String = BaseNewsFeedFragment::class.java.simpleName
    }
}
