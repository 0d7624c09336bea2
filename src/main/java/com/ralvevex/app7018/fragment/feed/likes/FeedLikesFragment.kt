/*
 * Shows the likes of one feed item in a list with pull-to-refresh. The feed id travels in the
 * fragment arguments from newInstance and is read in onViewCreated. It is then sent to the
 * presenter on first display and on each refresh. The presenter answers through the two result
 * callbacks, which stop the spinner and either fill the adapter or show an error toast. The menu
 * controller obtained in onAttach supplies the brand colour, the toolbar styling and the
 * presenter's data source.
 */
package com.ralvevex.app7018.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.feed.LikeModel
import com.ralvevex.app7018.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    companion object {
        val TAG: String = FeedLikesFragment::class.java.simpleName

        /**
         * Bundle key written by newInstance and read back in onViewCreated.
         */
        private val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * Use this factory rather than the constructor, because onViewCreated dereferences
         * arguments with !!.
         */
        fun newInstance(feedId: Int) : FeedLikesFragment {
            val fragment = FeedLikesFragment()
            val arguments = Bundle()
            arguments.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var menuController: MenuController
    override lateinit var presenter: FeedLikesContract.Presenter
    private lateinit var likeRecyclerAdapter: LikerAdapter
    /**
     * Stays 0 until onViewCreated reads the argument; onRefresh uses the value read there.
     */
    private var feedId: Int = 0

    val statusBar: View by view(R.id.statusbar)
    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.v(TAG, "onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.v(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        // The presenter must exist before the request at the end of this method, and a new one is
        // built each time the view is created.
        presenter = FeedLikesPresenter(this, menuController)
        // Bundle.getInt falls back to 0 when the key is absent.
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        placeholder.setColor(menuController.brandColor)

        likeRecyclerAdapter = LikerAdapter(menuController)

        with(recycler) {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = likeRecyclerAdapter
        }

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // Pull-to-refresh gestures are routed to onRefresh below.
        refreshLayout.setOnRefreshListener(this)

        // Initial load; the result arrives later in onLikesListRequestSuccess or
        // onLikesListRequestError.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        // Clears any running refresh indicator when the screen goes to the background; the result
        // callbacks also clear it when a request finishes.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }


    override fun onRefresh() {
        Timber.v(TAG, "onRefresh")
        presenter.requestLikesList(feedId)
    }

    /**
     * Both result callbacks end the refresh and switch the placeholder to its text state, so the
     * user sees either the list or a message.
     */
    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.v(TAG, "onLikesListRequestSuccess")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Requires the fragment to still be attached, since context is dereferenced with !!.
        showErrorToast(context!!, errorId, errorMsg)
    }

    // OnDrawerOptionEnabled

    override fun isDrawerEnabled() = false

}
