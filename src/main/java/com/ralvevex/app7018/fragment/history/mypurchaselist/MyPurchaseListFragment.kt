/*
 * Shows the user's purchases as a paged list with pull-to-refresh and deletion. The fragment asks
 * its presenter for pages, and the presenter answers through the view callbacks, which clear the
 * loading flags and pass the data to the adapter. Scrolling near the bottom asks for further pages
 * through the base class, gated by isNeedToLoadMore. A delete request arrives as an EventBus event
 * and goes to the presenter; on success the row is removed and a deleted event is broadcast. The
 * host activity must implement MenuController, since onAttach casts to it.
 */
package com.ralvevex.app7018.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app7018.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app7018.model.eventbus.TryAgainEvent
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.showSnackbar
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyPurchaseListContract.Presenter

    private lateinit var recyclerAdapter: MyPurchaseListAdapter

    private var isLast = false
    private var isLoading = false

    /**
     * Read through menuController, so it is only usable after onAttach has stored it.
     */
    override val layoutResId: Int
        get() = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()


    /**
     * Returns false while a request is in flight or once the server has reported the last page, so
     * further scroll events start no duplicate or useless requests.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getPurchasesPaginationInfo(isPagination = true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Paired with the unregister in onDestroyView, so delete events are only handled while
        // this view exists.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        // The adapter and refresh layout are set up above, so the callbacks triggered by this
        // first non-paginated request have a place to put their results.
        presenter = MyPurchaseListPresenter(this, menuController)
        presenter.requestMyPurchasesPaginationInfo(isPagination = false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getPurchasesPaginationInfo(isPagination = false)
        }

        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val context = recycler.context

        val drawable = ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))
        val manager = LinearLayoutManager(activity)
        recycler.layoutManager = manager
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))

        return recycler
    }

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        // The flag stays true until either the success callback or showErrorToast clears it.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false

        isLoading = false
        // Taken from every response, including refreshes, so a refresh can lift the end-of-list
        // state set by an earlier page.
        isLast = response.isLast

        val purchases = response.data
        // The adapter is only called when data is present. With an empty page, the card stays
        // visible if rows remain: 5 existing rows keep it shown, and 0 rows hide it.
        if (!purchases.isNullOrEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updatePurchases(purchases, isPagination)
        } else {
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // Clearing the flag lets the next scroll to the bottom try the page again.
        isLoading = false

        // The snackbar's retry action only broadcasts a TryAgainEvent and does not re-request
        // anything itself.
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        // The list is left unchanged here; the row is only removed once the presenter confirms
        // through onPurchaseDeleted.
        presenter.requestDeletePurchase(event.purchase.id)
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // The broadcast goes out before the local row is removed, so other subscribers hear of the
        // deletion even if this adapter no longer holds that id.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }

    companion object {

        fun newInstance(): MyPurchaseListFragment {
            return MyPurchaseListFragment()
        }
    }
}
