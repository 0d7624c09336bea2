package com.ralvevex.app7018.model.shop.productdetails.baseproductmodel

import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension

fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? {
    return dimensions?.minBy { it.discountedPrice(currencyId) }
}

// True for no dimensions, a single dimension, or when several dimensions share the first one's price
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean {
    return dimensions?.let { dimensions ->
        val referencePrice = dimensions.firstOrNull()?.price(currencyId) ?: -1.0
        dimensions.size == 1 || dimensions.filter { product -> product.price(currencyId) == referencePrice }.size > 1
    } ?: true
}
