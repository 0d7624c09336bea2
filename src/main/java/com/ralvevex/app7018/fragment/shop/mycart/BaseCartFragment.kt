/*
 * Shows the shopping cart as a list with a total-price line, a checkout button and a
 * continue-shopping button, and subclasses supply the layout, the title and the empty-cart view.
 * The host activity is kept as a MenuController in onCreate, and onViewCreated reads it to build
 * the presenter, fetch the cart list and wire the buttons. The adapter, the price total and the
 * wish handlers all work on that one cart list, and update() redraws the empty state, the total
 * and the rows. EventBus events reach this fragment only between onStart and onStop.
 */
package com.ralvevex.app7018.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7018.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app7018.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    private lateinit var recyclerAdapter: CartProductAdapter
    private lateinit var cart: ArrayList<ProductModel>
    override lateinit var presenter: CartContract.Presenter

    protected lateinit var menuController: MenuController

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun setTitle(title: String)

    protected abstract fun showEmptyView()

    private val recycler by view<RecyclerView>(R.id.my_cart_recycler)
    private val totalPriceView by view<TextView>(R.id.my_cart_total_price)
    protected val checkout by view<Button>(R.id.checkout)
    private val continueShoppingBtn by view<Button>(R.id.continue_shopping_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // This cast throws if the host is not a MenuActivity, and it must run here because
        // onViewCreated relies on menuController.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time the view is created, so it never outlives one view.
        presenter = CartPresenter(this, menuController)

        // The adapter, setTotalPrice and the wish handlers all read this same list.
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)
        // With no item animator, notifyDataSetChanged redraws rows at once and does not animate
        // the changes.
        recycler.itemAnimator = null
        val shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)

        checkout.setOnClickListener {
            menuController.navigationController.goFinalize()
        }
        continueShoppingBtn.setOnClickListener {
            menuController.navigationController.goShopCategory()
        }
        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The lambda lets the adapter call update(), which refreshes the empty state and the total
        // along with the rows.
        recyclerAdapter = CartProductAdapter(cart, menuController, { update() })
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // getDimension returns pixels as a float, and toInt drops the fraction.
        val bottomSpaceMargin = recycler.resources.getDimension(getBottomPaddingRes()).toInt()
        recycler.addItemDecoration(SpaceAfterItemsDecoration(bottomSpaceMargin))
    }

    @DimenRes
    protected open fun getBottomPaddingRes(): Int {
        return R.dimen.cart_recycler_item_bottom_space
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onStart() {
        super.onStart()
        // This registration is paired with the unregister in onStop, and EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, so a cart emptied while the fragment was away still shows the
        // empty view.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        // The empty view is only ever shown here, never hidden, so adding items back does not
        // restore the list layout.
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    fun update() {
        // The steps run in this order: empty check, then the total, then redrawing every row.
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val cartSize = cart.size
        val totalPriceFormat = getString(R.string.TOTAL_PRODUCT_PRICE)
        // The format gets the item count as text, the plural word for that count and the formatted
        // sum, for example "3", the ITEM plural for 3, and the price of three products.
        val totalPrice = String.format(totalPriceFormat, cartSize.toString(),
                resources.getQuantityString(R.plurals.ITEM, cartSize), formatPrice(menuController.currency, calcTotalPrice()))
        totalPriceView.text = totalPrice
    }

    private fun calcTotalPrice(): Double {
        // An empty cart gives 0.0; otherwise each product's totalPrice in the current currency is
        // added.
        var result = 0.0
        for (product in cart) {
            result += product.totalPrice(menuController.currency.id)
        }
        return result
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Flips the flag on every cart entry with this id, so duplicate entries each flip.
        cart.filter { productId == it.id }.forEach { it.isWished = !it.isWished }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        val wished = product.isWished
        // Sets each match to the opposite of the event product's old state, not a toggle of its
        // own flag, so entries stay in agreement.
        cart.filter { product.id == it.id }.forEach { it.isWished = !wished }
        recyclerAdapter.notifyDataSetChanged()

        // A product that was wished is removed from the wish list, and one that was not wished is
        // added.
        if (wished) {
            presenter.requestRemoveFromWishList(product.id)
        } else {
            presenter.requestAddToWishList(product.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // Both fields are forced non-null, so an event with either one missing throws here.
        menuController.productCartManager.removeComponent(event.product!!, event.component!!)
        update()
    }

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }
}
