/*
 * Shows the user's wish list as a paged list with pull-to-refresh, and removes entries after the
 * user confirms. The fragment sets up its views, creates a presenter for the requests, and
 * receives the results through the MyWishListContract.View callbacks. The isLoading and isLast
 * flags decide whether scrolling may ask for another page. Delete requests arrive as a
 * WishDeleteEvent on the EventBus, and a confirmed removal is announced with a WishDeletedEvent.
 * Bus registration runs from onViewCreated to onDestroyView.
 */
package com.ralvevex.app7018.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app7018.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app7018.model.history.WishModel
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app7018.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.showSuccessToast
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.view.destroy
import com.ralvevex.app7018.util.showSnackbar
import com.ralvevex.app7018.model.eventbus.TryAgainEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    companion object {

        fun newInstance(): MyWishListFragment = MyWishListFragment()
    }

    private val root: FrameLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    protected val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController

    override lateinit var presenter: MyWishListContract.Presenter
    /**
     * This getter reads menuController, so it fails if the layout id is requested before onAttach
     * has assigned the controller.
     */
    override val layoutResId: Int
        get() = menuController.mainTemplate.getMyWishListFragmentLayoutId()

    private var isLoading = false
    private var isLast = false
    private lateinit var recyclerAdapter: MyWishListAdapter

    /**
     * Another page is fetched only when the last response did not set isLast and no request is
     * still pending.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        getWishesPaginationInfo(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        // The presenter is created after the refresh layout and recycler are ready, so its
        // callbacks can update them straight away.
        presenter = MyWishListPresenter(this, menuController)
        // False asks for the first page rather than appending a further one.
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getWishesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(activity)
        menuController.mainTemplate.getMyWishListItemDecoration(recycler.context)?.let {
            recycler.addItemDecoration(it)
        }
        recycler.layoutManager = manager
        recyclerAdapter = MyWishListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The scroll listener calls back into this fragment through isNeedToLoadMore and
        // loadMoreItems. The cast throws at runtime unless the base class implements
        // BottomScrolledListener.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this as RecyclerBottomScrolledListener.BottomScrolledListener))
    }

    /**
     * Used for both refresh (false) and load-more (true). isLoading is cleared again by the
     * success or error callback.
     */
    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        // This matches the register call in onViewCreated, so no bus events reach the fragment
        // after its views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        EventBus.getDefault().post(WishDeletedEvent())
        // Sibling screens are told about the deletion before the row leaves the adapter.
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Stops the refresh spinner and clears isLoading, so that a later scroll or swipe can try
        // again.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        // The snackbar action posts a TryAgainEvent for whichever subscriber handles retries.
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val data = response.data
        // If a first-page request returns no data, the list is hidden. If a later page returns no
        // data, the rows already loaded stay visible. In both cases isLast from the response still
        // stops further paging.
        if (!data.isNullOrEmpty()) {
            recycler.setVisible(true)
            recyclerAdapter.updateWishList(data, isPagination)
        } else if (!isPagination) {
            recycler.setVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! throws if the fragment is detached, but the event is only delivered on the
        // main thread while the fragment is registered.
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DELETE) { dialog ->
                    dialog.dismiss()
                    // Only the positive button sends the delete request. Cancel just closes the
                    // dialog.
                    presenter.requestDeleteFromWishList(event.wish)
                }.show()
    }
}
