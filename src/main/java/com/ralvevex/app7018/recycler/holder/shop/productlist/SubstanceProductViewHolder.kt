/*
 * Binds one product card in a second list style. Unlike the cached views of
 * EssentialProductViewHolder, it looks up each view with findViewById on every bind. A separate
 * like button swaps between two drawables, and no from-price label goes to the price helper. The
 * discount badge background is painted with the brand colour before the base class decides the
 * badge's visibility and text. Card taps open product details, and like taps post a
 * WishButtonClickedEvent, both for the model of the latest bind.
 */
package com.ralvevex.app7018.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7018.model.shop.productdetails.product.productPicture
import com.ralvevex.app7018.recycler.util.getValidCurrency
import com.ralvevex.app7018.recycler.util.showListProductPrices
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.preventMultipleClick
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    /**
     * Set on each bind and read by both click listeners, so they always act on the product the
     * holder shows now.
     */
    private lateinit var model: ProductModel

    init {
        with(itemView) {
            findViewById<View>(R.id.productRoot).setOnClickListener { _ -> onProductClicked() }
            findViewById<View>(R.id.likeButton).setOnClickListener { onWishListClicked(it) }
        }
    }

    override fun bind(model: ProductModel) {
        with(itemView) {
            this@SubstanceProductViewHolder.model = model

            val productNameTv = findViewById<TextView>(R.id.productName)
            productNameTv.text = model.name
            // The like image follows isWished on every bind, so a recycled holder never keeps the
            // previous product's state.
            val likeButtonResId = if (model.isWished)
                LIKED_DRAWABLE
            else
                UNLIKED_DRAWABLE
            findViewById<ImageView>(R.id.likeButton).setImageResource(likeButtonResId)
            val validCurrency = getValidCurrency(menuController)
            val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
            // Null here means this layout has no from-price label for the helper to fill.
            showListProductPrices(pricesHidden, model, validCurrency, null,
                    findViewById(R.id.productPrice), findViewById(R.id.oldPrice))
            findViewById<TextView>(R.id.outOfStock).setVisible(model.isOutOfStock())
            menuController.imageDownloader.downloadArtyGeekImage(findViewById<RoundedImageView>(R.id.productPhoto),
                    model.productPicture(), R.drawable.ic_substance_placeholder)

            val discountView = findViewById<TextView>(R.id.discountBadgeView)
            // Only the background colour is set here; super.bind below still shows or hides the
            // badge and sets its text.
            discountView.setBackgroundColor(menuController.brandColor)
        }
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        // Guards the like button before posting, to damp repeated taps.
        preventMultipleClick(view)
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }

    companion object {

        /**
         * Drawable ids for the like button, chosen by the product's wished state.
         */
        private const val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private const val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
}
