/*
 * Lets a model report its price in the currency chosen by currencyId.
 */
package com.ralvevex.app7018.model

interface Priceable {
    fun price(currencyId: Int): Double
}
