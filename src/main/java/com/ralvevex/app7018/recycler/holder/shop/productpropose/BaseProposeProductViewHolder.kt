/*
 * Binds a proposed product to a clickable card that shows its picture, name and prices, and opens
 * that product's details when the card is tapped. The holder takes its image loader, currency,
 * navigation and settings from the shared MenuController. The order matters: bind must store the
 * model before any tap, because the click listener set up at construction reads that stored model.
 * Subclasses extend bind and have to call the base version first.
 */
package com.ralvevex.app7018.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7018.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app7018.recycler.util.getValidCurrency
import com.ralvevex.app7018.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val proposedIv: ImageView = root.findViewById(R.id.proposedIv)
    private val propositionNameTv: TextView = root.findViewById(R.id.propositionNameTv)
    private val startFromLabelTv: TextView = root.findViewById(R.id.startFromLabelTv)
    private val propositionPriceTv: TextView = root.findViewById(R.id.propositionPriceTv)
    private val propositionOldPriceTv: TextView = root.findViewById(R.id.propositionOldPriceTv)

    private val imageDownloader: ImageDownloader = menuController.imageDownloader

    /**
     * Set only by bind; a tap on the card before the first bind would read this before it is
     * initialised and throw.
     */
    private lateinit var additionalProduct: AdditionalProduct

    /**
     * The listener is attached once per holder, not once per bind, so it reads whichever product
     * was bound last when a recycled card is tapped.
     */
    init {
        root.setOnClickListener {
            menuController.navigationController.goProductDetails(additionalProduct.productId)
        }
    }

    /**
     * Overrides must call this so the stored product and the shared views are refreshed before
     * they add their own views.
     */
    @CallSuper
    open fun bind(model: AdditionalProduct) {
        additionalProduct = model
        imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = model.productName
        val currency = getValidCurrency(menuController)
        // The hidden-prices flag from app settings goes in with the product, the currency and the
        // three price views, so one call decides what all of them show.
        showListProductPrices(menuController.appConfigStorage.appSettings.isPricesHidden, model, currency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
    }
}
