/*
 * Marks a variant out of stock once its cart quantity reaches stock, and copies pricing from
 * another variant.
 */
package com.ralvevex.app7018.model.shop.productdetails.dimension

val Dimension.isOutOfStock: Boolean
    get() = quantityInCart >= quantityValue

fun Dimension.updatePrices(newDimension: Dimension) {
    isDiscounted = newDimension.isDiscounted
    discount = newDimension.discount()
    prices = newDimension.prices?.map { it.copy() }
}
