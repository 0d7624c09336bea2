/*
 * Shows one shop category's products in a paged list, with pull-to-refresh, search filtering,
 * wish-list toggling and placeholder screens. onAttach gets the MenuController, onCreate builds
 * the adapter from it, and onViewCreated reads the category, creates the presenter and makes the
 * first request. Presenter callbacks update the loading and paging flags and the adapter, then
 * syncUiState picks which views are visible. Subclasses supply the layout manager, title, toolbar,
 * menu layout and last-visible position. EventBus delivers wish-list and menu events between
 * onViewCreated and onDestroyView.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app7018.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initLogo
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.AnimatedSearchView
import com.ralvevex.app7018.view.BrandPlaceholderView
import kotlin.TypeCastException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    /**
     * Assigned only in onPrepareOptionsMenu; the search view's open-state callback reads it, so
     * the options menu must be prepared before that callback runs.
     */
    private lateinit var menu: Menu
    protected lateinit var menuController: MenuController
    override lateinit var presenter: ProductListContract.Presenter
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler_view)
    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)
    /**
     * Created in onCreate rather than with the view, so loaded products stay in it while the view
     * is destroyed and recreated.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>
    protected lateinit var shopCategory: ShopCategoryModel

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate has built the adapter.
     */
    val itemCount: Int
        get() = adapter.itemCount

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // onCreate needs menuController to build the adapter, so it is fetched here, the earliest
        // point where a context exists.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        adapter = menuController.shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with the unregister in onDestroyView, so the subscribers below receive events
        // only while a view exists.
        EventBus.getDefault().register(this)

        // A fragment created without getCategoryArgumentsBundle has no category here and throws.
        shopCategory = arguments?.getParcelable(CATEGORY_EXTRA)
                ?: throw TypeCastException("null cannot be cast to non-null type com.ralvevex.app7018.model.shop.ShopCategoryModel")
        presenter = ProductListPresenter(this, menuController)

        brandPlaceholderView.apply {
            setText(R.string.SHOP_COMING_SOON)
            initLogo(this, menuController)
            showBrand()
            // Starts hidden; syncUiWithCurrentState shows it only for SHOW_BRAND.
            setVisible(false)
        }

        swipeRefreshView.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseProductListFragment)
        }

        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.apply {
            // Filtering goes through syncUiState, which does nothing while a page load is running.
            onTextChange = { query ->
                adapter.filterList(query)
                syncUiState()
            }
            // Hides the product-list menu group while the search view is open and shows it again
            // when it closes.
            onOpenStateChanged = { isOpen ->
                menu.setGroupVisible(R.id.group_menu_product_list, !isOpen)
            }
        }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.apply {
            adapter = this@BaseProductListFragment.adapter
            // The cast requires subclasses to return a LinearLayoutManager or a subclass of it,
            // such as GridLayoutManager, or this throws ClassCastException.
            layoutManager = childLayoutManager
            addOnScrollListener(getRecyclerListener(childLayoutManager as LinearLayoutManager, this@BaseProductListFragment))
        }
    }

    /**
     * Set only by loadMoreItems; first-page and refresh requests leave it false.
     */
    private var isLoading = false
    private var isMoreDataAvailable = true

    override fun isNeedToLoadMore(): Boolean {
        // For example, with 20 items and index 19 the last fully visible one, position is 20,
        // equal to itemCount, so a load starts if none is running and more pages exist.
        val position: Int = findLastCompletelyVisibleItemPosition() + 1
        val itemCount: Int = adapter.itemCount
        return !isLoading && isMoreDataAvailable && position == itemCount
    }

    override fun loadMoreItems() {
        isLoading = true
        // Sends the last item's id and true, unlike requestProducts, which sends null and false
        // for the first page.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.getLastItemId(), true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        // Requests only when empty, so a recreated view reuses the products the adapter already
        // holds.
        if (adapter.isEmpty()) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so it isn't still showing when the fragment resumes.
        swipeRefreshView.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opening the search view consumes the item, so true is returned below.
            R.id.menu_item_search -> {
                animatedSearchView.open()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // A layout manager can be attached to only one RecyclerView, and initRecycler reattaches
        // the same childLayoutManager to the next view, so it is detached here.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        // A last page clears the flag, and isNeedToLoadMore then returns false for the rest of
        // this list.
        isMoreDataAvailable = !products.isLast
        // Replaces the list, while onGetPaginationProducts below appends to it.
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        // Clearing the flag lets the next scroll to the end retry the page.
        isLoading = false
        // Throws if the fragment has no context when the error arrives.
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        // The flag flips locally first, and the new value decides whether the add or the remove
        // request is sent.
        event.product.apply {
            isWished = !isWished
            adapter.notifyDataSetChanged()
            if (isWished) {
                presenter.requestAddToWishList(this)
            } else {
                presenter.requestRemoveFromWishList(this)
            }
        }
    }

    /**
     * A sticky subscriber also gets normal posts, so a posted WishButtonClickedEvent reaches both
     * handlers; the sticky one also gets the last sticky event on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    /**
     * Without a thread mode this runs on the posting thread; it clears any search filter so the
     * full list shows.
     */
    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        adapter.filterList("")
        syncUiState()
    }

    /**
     * Builds the arguments that onViewCreated reads back under CATEGORY_EXTRA.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle = Bundle().apply {
        putParcelable(CATEGORY_EXTRA, category)
    }

    private fun syncUiState() {
        // While a page load is running, the spinner and views stay as they are until its response
        // or error arrives.
        if (isLoading) {
            return
        }
        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() = syncUiWithCurrentState(calculateUiState())

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        recyclerView.setVisible(uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        // The refresh container stays visible in SHOW_BRAND and hides only for the no-results
        // state.
        swipeRefreshView.setVisible(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.setVisible(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.setVisible(uiState == UiState.SHOW_BRAND)
    }

    // An empty list without a filter shows the brand placeholder, with a filter the "no results" one
    private fun calculateUiState() = when {
        // Order matters: the filtered check must come first, as any non-empty adapter also matches
        // the next line; for example, 0 items with filterQueue "abc" falls through to SHOW_EMPTY.
        adapter.isEmpty().not() && adapter.filterQueue.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
        adapter.isEmpty().not() -> UiState.SHOW_LIST
        adapter.filterQueue.isEmpty() -> UiState.SHOW_BRAND
        else -> UiState.SHOW_EMPTY
    }

    /**
     * The drawer is turned off on product list screens.
     */
    override fun isDrawerEnabled() = false

    /**
     * Used by isNeedToLoadMore; must return the adapter index of the last fully visible item.
     */
    protected abstract fun findLastCompletelyVisibleItemPosition(): Int
    protected abstract fun setTitle(title: String)
    protected abstract fun initToolbar()
    protected abstract val childLayoutManager: RecyclerView.LayoutManager
    protected abstract fun getMenuLayoutId(): Int

    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }

    companion object {
        val TAG: String = BaseProductListFragment::class.java.simpleName
        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"
        const val SPAN_COUNT = 2
    }
}
