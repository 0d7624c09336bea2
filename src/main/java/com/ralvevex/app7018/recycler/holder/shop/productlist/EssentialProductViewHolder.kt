/*
 * Binds one product card in the list. It first synchronizes the model with the cart, then fills
 * name, wish icon, prices, out-of-stock mark and picture. Last, it lets the base class set the
 * discount badge. Tapping the card opens product details for the bound product's id. Tapping the
 * price view posts a WishButtonClickedEvent for the bound model, after the click guard. Both
 * listeners read the model stored by the latest bind, so each click acts on the product the
 * recycled holder now shows.
 */
package com.ralvevex.app7018.recycler.holder.shop.productlist

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7018.model.shop.productdetails.product.productPicture
import com.ralvevex.app7018.recycler.util.getValidCurrency
import com.ralvevex.app7018.recycler.util.showListProductPrices
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.preventMultipleClick

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    private val productPhoto: ImageView = itemView.findViewById(R.id.photoView)
    private val productName: TextView = itemView.findViewById(R.id.nameView)
    private val productPrice: TextView = itemView.findViewById(R.id.priceView)
    private val startFromLabel: TextView = itemView.findViewById(R.id.startFromLabel)
    private val oldPrice: TextView = itemView.findViewById(R.id.oldPriceView)
    private val outOfStock: TextView = itemView.findViewById(R.id.outOfStockMark)
    /**
     * Both wish drawables are loaded once per holder in init and reused on every bind.
     */
    private val wishPressedDrawable: Drawable?
    private var wishDrawable: Drawable?
    private lateinit var model: ProductModel

    init {
        wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)
        wishPressedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { _ -> onProductClicked() }
        // The wish icon is drawn as the price view's end drawable
        itemView.findViewById<View>(R.id.priceView).setOnClickListener { onWishListClicked(it) }
    }

    @CallSuper
    override fun bind(model: ProductModel) {
        with(itemView) {
            // Runs before any model field is read, so anything it updates on the model is in place
            // for the lines below.
            menuController.productCartManager.synchronizeProductWithCart(model)
            this@EssentialProductViewHolder.model = model
            productName.text = model.name
            val brandColor = menuController.brandColor
            // Only the pressed drawable gets the brand colour, and it is tinted again on each
            // bind. The !! throws if the resource could not be loaded.
            wishPressedDrawable!!.colorizeDrawable(brandColor)
            val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
            // The relative end slot sits on the right in left-to-right layouts and on the left in
            // right-to-left ones.
            productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            val validCurrency = getValidCurrency(menuController)
            val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
            // This layout passes its startFromLabel, so the helper has a label to fill.
            showListProductPrices(pricesHidden, model, validCurrency, startFromLabel, productPrice, oldPrice)
            outOfStock.setVisible(model.isOutOfStock())
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(model.productPicture(), R.drawable.ic_blueberry_placeholder, productPhoto)
        }
        // Runs after the card's own views are set, so the discount badge is handled last.
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        // Guards the wish button before posting, to damp repeated taps.
        preventMultipleClick(view)
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
