/*
 * Shows a user's feed posts in a paged, pull-to-refresh list and hands item actions to a
 * presenter. The host activity must implement MenuController, which supplies the layout id, brand
 * color, item decoration and navigation. onViewCreated registers with EventBus, builds the refresh
 * layout and recycler, creates the presenter and requests the first page. The presenter answers
 * through the View callbacks, which clear isLoading and update isLast; those two flags decide
 * whether scrolling to the bottom asks for another page.
 */
package com.ralvevex.app7018.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.account.usermodel.fromUserProfile
import com.ralvevex.app7018.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app7018.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app7018.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app7018.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app7018.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.view.destroy
import com.ralvevex.app7018.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {
    
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    
    private val recycler: RecyclerView by view(R.id.recycler)
    
    private lateinit var feedAdapter: BaseFeedAdapter
    override lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var menuController: MenuController
    
    /**
     * Copied from each successful response; once true, bottom scrolling stops loading until a
     * later response clears it.
     */
    private var isLast: Boolean = false
    /**
     * True while a page request started by refresh or bottom scroll is pending; cleared by both
     * the success and the error callback.
     */
    private var isLoading: Boolean = false
    
    companion object {
        fun newInstance(): MyFeedListFragment {
            return MyFeedListFragment()
        }
    }
    
    /**
     * Read when the base class inflates the view, so onAttach must already have set
     * menuController.
     */
    override val layoutResId: Int get() {
        return menuController.mainTemplate.getMyFeedListFragmentLayoutId()
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement MenuController.
        menuController = context as MenuController
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        // A new presenter is built for every new view, after the recycler exists, so its first
        // response has an adapter to fill.
        presenter = MyFeedListPresenter(this, menuController)
        presenter.requestUserFeedList(false)
    }
    
    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A refresh passes false, so the response replaces the adapter's contents instead of
            // appending to them.
            getFeedPaginationInfo(false)
        }
        return refreshLayout
    }
    
    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        
        val mainTemplate = menuController.mainTemplate
        recycler.addItemDecoration(mainTemplate.createMyFeedListItemDecoration(recycler.context))
        
        val layoutManager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = layoutManager
        feedAdapter =
                ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        // Passes the visible item window to the adapter on each scroll.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(layoutManager) {
            feedAdapter.notifyItemWindowChanged(it)
        })
        // The listener works through this fragment's isNeedToLoadMore and loadMoreItems.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }
    
    /**
     * Example: last page not reached and nothing loading gives true; while a request is pending,
     * or after a page with isLast true, it gives false.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }
    
    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }
    
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        // The first request in onViewCreated bypasses this method, so isLoading stays false during
        // that load.
        isLoading = true
    }
    
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        // The presenter and the adapter's video are paused whenever the fragment leaves the
        // foreground.
        presenter.onPause()
        feedAdapter.pauseVideo()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Matches the register call in onViewCreated, so each view lifetime holds a single
        // EventBus registration.
        EventBus.getDefault().unregister(this)
        feedAdapter.releaseVideo()
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        presenter.requestToggleLike(event.feed, feedAdapter)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete request is sent only after the user confirms the dialog; context!! throws if
        // the fragment is detached.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        // An existing conversation on the profile opens that chat room; without one, a new chat is
        // started from the profile.
        menuController.navigationController.let {
            event.userProfile.conversation?.let { conversation -> it.goExistedChatRoom(conversation) }
            ?: it.goInitialChatRoom(fromUserProfile(event.userProfile))
        }
    }
    
    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // Other subscribers are told about the deletion before the item is removed from the
        // adapter.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }
    
    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // An error stops the spinner and clears isLoading, so a later swipe or scroll can retry;
        // isLast keeps its value.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }
    
    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = modelList.isLast
        val data = modelList.data
        // Non-empty data shows the list and appends or replaces it according to isPagination. An
        // empty first page hides the list, while an empty later page leaves the list as it is.
        if (data != null && data.isNotEmpty()) {
            recycler.setVisible(true)
            feedAdapter.updateFeeds(data, isPagination)
        } else if (!isPagination) {
            recycler.setVisible(false)
        }
    }
}
