/*
 * Lists the sub-products of one ProductModel, lets the user pick them, and hands the product to
 * the cart. The product comes in as a parcelable argument and is read in onViewCreated. The
 * SubProductAdapter, the free counter and performAddProduct all share that one product. EventBus
 * events arrive only between onStart and onStop. They either refresh the free counter or add the
 * product, and some then navigate on. Subclasses supply the layout, the options menu and the
 * toolbar title.
 */
package com.ralvevex.app7018.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7018.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app7018.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app7018.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app7018.model.shop.GoToCartEvent
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.OnUpdateListener
import com.ralvevex.app7018.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app7018.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app7018.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app7018.util.preventMultipleClick

import kotlin.TypeCastException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Concrete subclasses must build their arguments with getArgumentsBundle, since onViewCreated
 * requires the product under that key.
 */
abstract class BaseIngredientsListFragment : Fragment(),
        View.OnClickListener, OnUpdateListener, OnDrawerOptionEnabled {

    companion object {
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)

    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)

    private lateinit var product: ProductModel
    private lateinit var recyclerAdapter: SubProductAdapter
    protected lateinit var menuController: MenuController

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun setToolbarTitle(title: String)
    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host must be a MenuActivity, or this cast throws; it is assigned here so
        // onViewCreated and every later callback can use it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A missing arguments bundle or product entry ends in an exception here; the product must
        // be set before initRecycler and the counter update, which both use it.
        product = arguments?.getParcelable(PRODUCT_EXTRA) ?: throw TypeCastException()
        initRecycler()
        val appSettings = menuController.appConfigStorage.appSettings
        // In price-hidden or catalog mode the button is hidden, but its click listener is still
        // attached below.
        if (appSettings.isPricesHidden || appSettings.isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        }
        addToCartBtn.setOnClickListener(this)
        // Runs after initRecycler because it calls into recyclerAdapter, which is uninitialized
        // until then.
        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so events are handled only while the fragment is started and a
        // restart does not register twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val itemDecoration: RecyclerView.ItemDecoration? = createIngredientItemDecoration()
        itemDecoration?.let { recycler.addItemDecoration(itemDecoration) }
    }

    /**
     * Overrides may return null to add no decoration; the default spaces items by a dimension
     * resource truncated to whole pixels.
     */
    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        val availableFreeSubProducts = product.availableFreeComponents()
        freeCounterTv.text = getFreeCounterText(availableFreeSubProducts)
        freeCounterTv.setVisible(availableFreeSubProducts > 0)
        // For example, 2 available with numberOfFreeComponents 3 shows the counter and marks all
        // sub-products free; 4 available with 3 configured shows it but not all free; 0 hides it
        // and marks none.
        val isAllSubProductsFree = availableFreeSubProducts > 0 &&
                availableFreeSubProducts <= product.numberOfFreeComponents
        recyclerAdapter.updateSubProductFreeState(isAllSubProductsFree)
    }

    protected open fun getFreeCounterText(counter: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, counter)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    override fun update() {
        Timber.d("onActionButtonClicked")
        // Posting defers the full refresh to a later turn of the view's message queue, outside any
        // layout or scroll pass running when update is called.
        recycler.post {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        preventMultipleClick(v)
        // The dialog is shown through the child fragment manager, so it belongs to this fragment.
        menuController.shopTemplate.createShoppingDialogFragment().show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before navigating, and navigation returns to the home page before
        // opening the shop categories.
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        performAddProduct()
    }

    private fun performAddProduct() {
        // Shared by three event handlers; fillPickedSubProducts runs on the same product instance
        // the adapter shows, before addProduct receives it.
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Refreshes the cart counter in the menu each time the options menu is prepared.
        menuController.productCartManager.updateCounter(menu ?: throw NullPointerException(),
                menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Stores the product under the key that onViewCreated reads back.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        return Bundle().apply {
            putParcelable(PRODUCT_EXTRA, productModel)
        }
    }

    override fun isDrawerEnabled() = false
}
