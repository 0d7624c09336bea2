/*
 * Shows shop categories in a swipe-to-refresh list with a branded placeholder, acting as the view
 * for a categories presenter, while subclasses supply the layout and menu resources. The host
 * activity is cast to MenuActivity in onCreate, so it must be one, and menuController must be set
 * before the view is built because onViewCreated relies on it. onViewCreated reads the optional
 * parent category from arguments, builds the presenter and adapter, and loads categories for that
 * parent, with a null id for the top level. The presenter answers through the success and error
 * callbacks, which stop the spinner and either fill the adapter or show the placeholder.
 */
package com.ralvevex.app7018.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app7018.util.initLogo
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.BrandPlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    companion object {
        val TAG = BaseShopCategoriesFragment::class.java.simpleName!!

        protected const val ROOT_CATEGORY_ID = -1
        /**
         * Argument key shared by getArgumentsBundle, which writes the parent category, and
         * onViewCreated, which reads it back.
         */
        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
    }

    protected lateinit var menuController: MenuController
    protected var parentCategory: ShopCategoryModel? = null
    override lateinit var presenter: ShopCategoriesContract.Presenter

    private lateinit var recyclerAdapter: ShopCategoryAdapter

    /**
     * Fallback toolbar title, set from a string resource in onViewCreated, so toolbarTitle only
     * returns it correctly after that point.
     */
    internal var title = ""

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    @LayoutRes
    abstract fun getLayoutId(): Int

    @MenuRes
    abstract fun getMenuLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Tries three sources in order: the parent category's name if non-empty, then the SHOP
     * navigation item title from the menu config, then the fallback title. For example, a
     * top-level list whose configured title is empty gets the SHOP_CATEGORIES string.
     */
    protected fun toolbarTitle(): String {
        return parentCategory?.name.takeIfNotNullNorEmpty()
                ?: menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)
                        .let { if (it.isNullOrEmpty()) title else it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        title = getString(R.string.SHOP_CATEGORIES)
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)
        // A new presenter is built each time the view is created, bound to this fragment and the
        // menu controller.
        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // This fragment is the refresh listener, so a swipe runs onRefresh and requests the
            // same parent's categories again.
            setOnRefreshListener(this@BaseShopCategoriesFragment)
        }

        placeholder.apply {
            setText(R.string.SHOP_COMING_SOON)
            initLogo(this, menuController)
        }

        // Must run before the isEmpty check below, since recyclerAdapter is lateinit and only
        // assigned here.
        initRecycler()

        // Requests data only when the adapter holds nothing; otherwise it just redraws the
        // existing items.
        if (recyclerAdapter.isEmpty)
            presenter.requestShopCategories(parentCategory?.id)
        else
            recyclerAdapter.notifyDataSetChanged()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Refreshes the cart counter on the menu each time it is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        placeholder.setColor(menuController.brandColor)
        // A parent category in the arguments marks this list as sub-categories, and the adapter
        // receives that flag.
        val isSubCategory = parentCategory != null
        recyclerAdapter = ShopCategoryAdapter(menuController, isSubCategory)
        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner on pause so it does not keep spinning while the fragment is inactive.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }


    override fun isDrawerEnabled(): Boolean {
        // Enables the drawer only for the top-level list, that is, when there is no parent or the
        // parent has no id.
        return parentCategory?.id == null
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    override fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false
        // Results are appended to the adapter's current items; an empty result shows the brand
        // placeholder instead.
        if (shopCategories.isNotEmpty()) {
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Items already on screen are kept after an error, and the placeholder appears only if the
        // list has nothing.
        if (recyclerAdapter.isEmpty)
            placeholder.showBrand()

        showErrorToast(context!!, errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the arguments for a new instance; a null parent produces the top-level list.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        return Bundle().apply { putParcelable(PARENT_CATEGORY_EXTRA, parentCategory) }
    }
}
