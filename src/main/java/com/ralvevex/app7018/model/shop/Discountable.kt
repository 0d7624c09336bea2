/*
 * Contract for items that report a discount and a price per currency id.
 */
package com.ralvevex.app7018.model.shop

interface Discountable {
    fun isDiscount(): Boolean
    fun discount(): Float
    fun discountedPrice(currencyId: Int): Double
}
