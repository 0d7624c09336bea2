/*
 * Binds one cart product into a list row: bind stores the model, lets the subclass run onViewBind,
 * then fills the photo, placeholder, title, prices, quantity picker and a nested list of picked
 * components. Quantity changes and removals go through the menu controller's cart manager, then
 * call onUpdateListener so the owner can refresh. Taps on the photo or title open product details
 * by id. Since product is lateinit and set first in bind, subclasses may read it only from
 * onViewBind onward.
 */
package com.ralvevex.app7018.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app7018.model.shop.productdetails.product.productPicture
import com.ralvevex.app7018.model.tool.ProductCartManager
import com.ralvevex.app7018.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app7018.recycler.util.getValidCurrency
import com.ralvevex.app7018.recycler.util.showListProductPrices
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.PositiveNumberPicker

/**
 * onUpdateListener takes no arguments, so the owner must reread cart state itself after every
 * quantity change or removal.
 */
abstract class BaseCartViewHolder(val root: View, protected val menuController: MenuController,
                         private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {

    private val productPhotoView: ImageView
    private val titleView: TextView
    private val priceView: TextView
    private val oldPriceView: TextView
    private val subProductsRecycler : RecyclerView
    private val cartIngredientsTitle: TextView
    private val placeholder: View
    protected val counterHorizontalView : PositiveNumberPicker

    private val productCartManager: ProductCartManager

    /**
     * Replaced on every bind of a recycled holder; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var product: ProductModel

    init {
        productPhotoView = root.findViewById(R.id.cart_product_photo)

        titleView = root.findViewById(R.id.cart_product_title)
        priceView = root.findViewById(R.id.cart_product_price)
        oldPriceView = root.findViewById(R.id.cart_product_old_price)
        subProductsRecycler = root.findViewById(R.id.sub_products_recycler)
        cartIngredientsTitle = root.findViewById(R.id.cart_ingredients_title)
        placeholder = root.findViewById(R.id.placeholder)
        counterHorizontalView = root.findViewById(R.id.counter_view)

        productCartManager = menuController.productCartManager

        // Listeners are attached once per holder and read product only when tapped, so they always
        // act on the model bound last.
        initClickListener()
    }

    fun bind(model: ProductModel) {
        this.product = model
        // Runs before the shared views are filled, so the subclass already sees the new product
        // while the base views still show the previous one.
        onViewBind()

        model.productPicture().takeIfNotNullNorEmpty()
        menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, model.productPicture())
        placeholder.setVisible(model.productPicture().isNullOrEmpty())
        // The picker's upper bound is the product's available quantity, with the out-of-stock text
        // set as its overflow message.
        counterHorizontalView.maxNumber = model.availableQuantity()
        counterHorizontalView.overflowMessage = counterHorizontalView.context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK)
        // The callback value is matched against the constants: 1 increments and -1 decrements the
        // cart quantity, while any other value leaves the cart alone but still calls
        // onUpdateListener.
        counterHorizontalView.onCounterChange = { value ->
            val productCartManager = menuController.productCartManager
            when (value) {
                INCREMENTED -> productCartManager.incrementProductQuantity(product)
                DECREMENTED -> productCartManager.decrementProductQuantity(product)
            }
            onUpdateListener()
        }
        counterHorizontalView.counter = model.quantityInCart
        titleView.text = model.name

        setupProductPrice()
        fillSubProductsList()
    }

    protected abstract fun onViewBind()

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        val pickedComponents = product.pickedComponents
        // The picked components drive both the nested list and its title, so an empty list hides
        // both and leaves any earlier adapter attached but unseen.
        val hasSubProducts = !pickedComponents.isEmpty()
        subProductsRecycler.setVisible(hasSubProducts)
        cartIngredientsTitle.setVisible(hasSubProducts)
        if (hasSubProducts) {
            subProductsRecycler.layoutManager = LinearLayoutManager(subProductsRecycler.context)
            // A new adapter is built on each bind, with an event builder already given this
            // product.
            subProductsRecycler.adapter = CartSubProductAdapter(pickedComponents, menuController,
                CartComponentRemovedEvent.Builder().setProduct(product))
            // A recycled holder is bound many times, and this check keeps a single divider
            // decoration instead of adding one per bind.
            if (subProductsRecycler.itemDecorationCount == 0) {
                subProductsRecycler.addItemDecoration(DividerItemDecoration(subProductsRecycler.context,
                    DividerItemDecoration.VERTICAL))
            }
        }
    }

    private fun setupProductPrice() {
        // The shared helper writes both price and old price, using the currency chosen from the
        // menu controller.
        showListProductPrices(false, product, getValidCurrency(menuController), null,
            priceView, oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Called by subclasses for their remove action; uses the same cart manager as the picker, then
     * notifies the owner.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener()
    }

    /**
     * Values the picker reports to onCounterChange, which bind maps to cart increments and
     * decrements.
     */
    companion object {
        private const val DECREMENTED = -1
        private const val INCREMENTED = 1
    }
}
