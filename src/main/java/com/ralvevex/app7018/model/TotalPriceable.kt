/*
 * Lets a model report its total price, as a Double, for the currency chosen by currencyId.
 */
package com.ralvevex.app7018.model

interface TotalPriceable {
    fun totalPrice(currencyId: Int): Double
}
