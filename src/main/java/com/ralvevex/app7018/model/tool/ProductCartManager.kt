/*
 * Holds an in-memory cart of ProductModel entries, which are matched to incoming products by
 * equality. Adding or incrementing a product already in the cart raises its quantityInCart and
 * copies that value onto its pickedDimension, while decrementing at 1 removes the entry.
 * synchronizeProductWithCart copies cart state back onto a product shown elsewhere. updateCounter
 * reflects the cart size in the toolbar cart icon.
 */
package com.ralvevex.app7018.model.tool

import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.component.clearNumberOfFree
import com.ralvevex.app7018.model.shop.productdetails.component.clearNumberOfNonFree
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.removePickedSubProduct
import com.ralvevex.app7018.model.shop.productdetails.product.updatePrices

class ProductCartManager {

    private var productModels = arrayListOf<ProductModel>()

    fun addProduct(productModel: ProductModel) {
        addOrUpdateProductInCart(productModel)
    }

    fun removeProduct(productModel: ProductModel) {
        productModels.remove(productModel)
    }

    /**
     * An existing entry gains one unit and takes prices from the incoming model; a new product is
     * stored as the passed instance itself, with quantity 1.
     */
    private fun addOrUpdateProductInCart(productModel: ProductModel) {
        val productInCart = find(productModel)
        if (productInCart != null) {
            productInCart.quantityInCart = productInCart.quantityInCart + 1
            changeDimensionQuantity(productInCart)
            productInCart.updatePrices(productModel)
        } else {
            productModel.quantityInCart = 1
            productModels.add(productModel)
        }
    }

    /**
     * Clears both counts on the cart's own matching component and passes it to
     * removePickedSubProduct; does nothing if either the product or the component is not in the
     * cart.
     */
    fun removeComponent(product: ProductModel, component: Component) {
        find(product)?.run {
            val cartComponent = findComponent(this, component)
            cartComponent?.apply {
                clearNumberOfNonFree()
                clearNumberOfFree()
                removePickedSubProduct(this)
            }
        }
    }

    fun clear() {
        productModels.clear()
    }

    /**
     * Products with dimensions get the cart's picked Dimension object placed into their list;
     * others only receive quantityInCart. A null dimensions list becomes a fresh empty list, so
     * nothing is replaced.
     */
    fun synchronizeProductWithCart(productToSynchronize: ProductModel) {
        if (productToSynchronize.hasAnyDimension) {
            val productToSynchronizeDimensions: ArrayList<Dimension> =
                productToSynchronize.dimensions ?: arrayListOf()

            tryToSynchronize(productToSynchronize, productToSynchronizeDimensions)
        } else {
            tryToSynchronize(productToSynchronize)
        }
    }

    private fun tryToSynchronize(productToSynchronize: ProductModel,
                                 productToSynchronizeDimensions: ArrayList<Dimension>) {

        // Matches by id rather than equality, so every cart entry with the same id is applied in
        // turn.
        for (productModel in productModels) {
            if (productModel.id == productToSynchronize.id) {
                val cartPickedDimension: Dimension? = productModel.pickedDimension

                synchronizeWithCart(productToSynchronizeDimensions, cartPickedDimension)
            }
        }
    }

    private fun tryToSynchronize(productToSynchronize: ProductModel) {
        for (productModel in productModels) {
            if (productModel.id == productToSynchronize.id) {
                productToSynchronize.quantityInCart = productModel.quantityInCart
            }
        }
    }

    private fun synchronizeWithCart(productToSynchronizeDimensions: MutableList<Dimension>,
                                    cartPickedDimension: Dimension?) {

        cartPickedDimension?.apply {
            val indexOfCartPickedDimension =
                productToSynchronizeDimensions.indexOfFirst { it.id == this.id }
            if (indexOfCartPickedDimension != -1) {
                // Replaces the entry with the cart's own instance, so the product then shares that
                // Dimension and its quantityInCart.
                productToSynchronizeDimensions[indexOfCartPickedDimension] = this
            }
        }
    }

    private fun findComponent(product: ProductModel, component: Component) = product.pickedComponents
        .find { it == component }

    /**
     * Lookup relies on ProductModel equality, so whatever equals compares decides which cart entry
     * counts as the same product.
     */
    private fun find(searchModel: ProductModel) = productModels.find { it == searchModel }

    fun incrementProductQuantity(product: ProductModel) {
        increaseQuantity(product)
    }

    fun decrementProductQuantity(product: ProductModel) {
        decreaseQuantity(product)
    }

    /**
     * On first add, the passed model's quantity is set to 1 before cloning, so the clone stored in
     * the cart starts at 1.
     */
    private fun increaseQuantity(productModel: ProductModel) {
        val productInCart: ProductModel? = find(productModel)

        if (productInCart != null) {
            productInCart.quantityInCart = productInCart.quantityInCart + 1
            productInCart.updatePrices(productModel)
            changeDimensionQuantity(productInCart)
        } else {
            productModel.quantityInCart = 1
            productModels.add(productModel.clone() as ProductModel)
            changeDimensionQuantity(productModel)
        }
    }

    /**
     * For quantity 3, the entry drops to 2 and its dimension gets 2. At quantity 1, the entry is
     * removed, its quantityInCart stays 1, and that 1 is written to the dimension.
     */
    private fun decreaseQuantity(productModel: ProductModel) {
        val productInCart: ProductModel? = find(productModel)

        if (productInCart != null) {
            if (productInCart.quantityInCart == 1) {
                removeProduct(productInCart)
            } else {
                productInCart.quantityInCart = productInCart.quantityInCart - 1
            }
        }
        changeDimensionQuantity(productInCart)
    }

    private fun changeDimensionQuantity(foundModel: ProductModel?) {
        foundModel?.run {
            pickedDimension?.apply {
                quantityInCart = foundModel.quantityInCart
            }
        }
    }

    /**
     * Keeps the caller's list reference, and cart() returns the live list, so changes made through
     * either side affect the cart.
     */
    fun setCart(productModels: ArrayList<ProductModel>) {
        this.productModels = productModels
    }

    fun cart(): ArrayList<ProductModel> = productModels

    @JvmOverloads
    fun updateCounter(menu: Menu, menuController: MenuController,
                      onCartClickListener: View.OnClickListener? = null) {
        val cartMenuItem = menu.findItem(R.id.menu_item_cart)
        // On click, the optional listener runs first, then navigation to the cart is posted after
        // GO_TO_CART_DELAY (500 ms).
        if (isShowCartIcon(menuController)) {
            val actionView = cartMenuItem.actionView as FrameLayout
            actionView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onCartClickListener?.onClick(view)
                    view.postDelayed({
                        menuController.navigationController.goMyCart()
                    }, GO_TO_CART_DELAY)
                }
            })
            val alertRedCircleView = actionView.findViewById<FrameLayout>(R.id.view_alert_red_circle)
            val alertCount = actionView.findViewById<TextView>(R.id.view_alert_count_textview)
            // Counts entries, not units: one product with quantityInCart 3 shows 1.
            val cartCount = cart().size

            updateAlertIcon(cartCount, alertCount, alertRedCircleView)
        } else {
            cartMenuItem.isVisible = false
        }
    }

    /**
     * The icon shows only when the shop is available, prices are not hidden and the shop is not in
     * catalog mode.
     */
    private fun isShowCartIcon(menuController: MenuController) =
        menuController.menuConfigStorage.menuConfig.isShopAvailable()
                && !menuController.appConfigStorage.appSettings.isPricesHidden
                && !menuController.appConfigStorage.appSettings.isShopAsCatalog

    private fun updateAlertIcon(alertCount: Int, countTextView: TextView, redCircle: FrameLayout) {
        countTextView.text = alertCount.toString()
        // A count of 0 still sets the text to "0" but hides the red circle.
        redCircle.visibility = if (alertCount > 0) View.VISIBLE else View.GONE
    }

    companion object {
        private const val GO_TO_CART_DELAY = 500L
    }

    interface OnUpdateProductListener {
        fun onProductUpdated(productModel: ProductModel)
    }

}
