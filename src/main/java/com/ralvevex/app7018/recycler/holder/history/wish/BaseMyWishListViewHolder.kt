/*
 * Fills a wish-list row with the product's picture, name and price in the current currency, and
 * opens product details when the product area is tapped. Subclasses extend initContent, and
 * @CallSuper keeps the base call that sets wishModel, which the click listener reads.
 */
package com.ralvevex.app7018.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.WishModel
import com.ralvevex.app7018.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(
        root: View,
        private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Set only in initContent, so bind must run before any tap, or reading it throws.
     */
    protected lateinit var wishModel: WishModel
    private val imageView = root.findViewById<ImageView>(R.id.product_image)
    private val titleView = root.findViewById<TextView>(R.id.product_title)
    private val priceView = root.findViewById<TextView>(R.id.product_price)
    private val productContainer = root.findViewById<ConstraintLayout>(R.id.product_container)

    init {
        productContainer.setOnClickListener {
            menuController.navigationController.goProductDetails(wishModel.productId)
        }
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(imageView, model.productPicture(), R.drawable.product_default)
        titleView.text = model.name
        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        // Cleared first so a recycled row never keeps the previous item's price when prices are
        // hidden, no currency is set or nothing matches.
        priceView.text = ""
        val currency = menuController.currency
        if (!menuController.appConfigStorage.appSettings.isPricesHidden
            && currency != null
            && !model.prices.isEmpty()) {
            // If no entry has the current currency's id, this returns and the price stays blank.
            val price = model.prices.firstOrNull { it.currencyId == currency.id } ?: return
            priceView.text = formatPrice(currency, price.value)
        }
    }
}
