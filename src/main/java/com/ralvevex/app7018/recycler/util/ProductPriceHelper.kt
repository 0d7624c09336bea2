/*
 * Fills price views for products, both in lists and on the detail screen. Each path either hides
 * the price views when prices are hidden or passes a full price, a discounted price and a discount
 * flag to showPrices. showPrices shows the discounted price and, next to it, the full price struck
 * through. In lists, a product with dimensions is priced by its lowest-priced dimension. The
 * detail screen uses the dimension it is given, or else the product itself.
 */
package com.ralvevex.app7018.recycler.util

import android.graphics.Paint
import android.widget.TextView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.currentCurrency
import com.ralvevex.app7018.util.formatPrice

fun getValidCurrency(menuController: MenuController): Currency = menuController.currentCurrency()

/**
 * startFromLabel is shown only when prices are visible and the product's dimensions do not share
 * one price in this currency, so the figure shown is the lowest of several prices.
 */
fun showListProductPrices(isPriceHidden: Boolean,
                          product: BaseProductModel,
                          currency: Currency,
                          startFromLabel: TextView?,
                          priceTv: TextView,
                          oldPriceTv: TextView?) {
    // A product without dimensions never counts as having different prices, because the && stops
    // before isDimensionPriceSame is called.
    val hasDifferentPrices = product.hasAnyDimension && !product.isDimensionPriceSame(currency.id)
    // The label is set before the early return, so it is hidden as well when prices are hidden.
    startFromLabel?.setVisible(!isPriceHidden && hasDifferentPrices)
    if (isPriceHidden) {
        hidePrices(priceTv, oldPriceTv)
        return
    }
    // If lowestPriceDimension returns null, the product's own prices are used instead.
    val dimension = if (product.hasAnyDimension) product.lowestPriceDimension(currency.id) else null
    if (dimension != null) {
        showPrices(currency, dimension.price(currency.id), dimension.discountedPrice(currency.id), dimension.isDiscount(), priceTv, oldPriceTv)
    } else {
        showPrices(currency, product.price(currency.id), product.discountedPrice(currency.id), product.isDiscount(), priceTv, oldPriceTv)
    }
}

/**
 * This overload takes no dimension, so it always shows the product's own prices.
 */
fun initPriceProductDetails(isPriceHidden: Boolean,
                            productModel: ProductModel,
                            menuController: MenuController,
                            priceTv: TextView,
                            oldPriceTv: TextView) {
    initPriceProductDetails(isPriceHidden, productModel, menuController, null, priceTv, oldPriceTv)
}

fun initPriceProductDetails(isPriceHidden: Boolean,
                            productModel: ProductModel,
                            menuController: MenuController,
                            dimension: Dimension?,
                            priceTv: TextView,
                            oldPriceTv: TextView) {
    if (isPriceHidden) {
        hidePrices(priceTv, oldPriceTv)
        return
    }
    val currency = getValidCurrency(menuController)
    if (dimension != null) {
        showPrices(currency, dimension.price(currency.id), dimension.discountedPrice(currency.id), dimension.isDiscount(), priceTv, oldPriceTv)
    } else {
        showPrices(currency, productModel.price(currency.id), productModel.discountedPrice(currency.id), productModel.isDiscount(), priceTv, oldPriceTv)
    }
}

private fun hidePrices(priceTv: TextView, oldPriceTv: TextView?) {
    priceTv.setVisible(false)
    oldPriceTv?.setVisible(false)
}

/**
 * Example: price 100, discountedPrice 80 and isDiscount true show 80 in priceTv and a
 * struck-through 100 in oldPriceTv. If isDiscount is false or the two prices are equal, oldPriceTv
 * is hidden and priceTv shows discountedPrice.
 */
private fun showPrices(currency: Currency, price: Double, discountedPrice: Double, isDiscount: Boolean,
                       priceTv: TextView, oldPriceTv: TextView?) {
    priceTv.setVisible(true)
    priceTv.text = formatPrice(currency, discountedPrice)
    oldPriceTv?.apply {
        setVisible(isDiscount && price != discountedPrice)
        text = formatPrice(currency, price)
        // The strike-through flag is added with or, so the other paint flags are kept.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
