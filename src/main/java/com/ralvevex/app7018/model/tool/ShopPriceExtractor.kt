/*
 * Picks a single price value for a currency.
 */
package com.ralvevex.app7018.model.tool

import com.ralvevex.app7018.model.shop.productdetails.price.Price

object ShopPriceExtractor {

    /**
     * An empty list gives 0.0; -1 or no currency match falls back to the first price.
     */
    fun extract(prices: List<Price>, currencyId: Int): Double {
        if (prices.isEmpty()) {
            return 0.0
        }
        if (currencyId == -1) {
            return prices.first().value
        }

        return prices.firstOrNull { it.currencyId == currencyId }?.value ?: prices.first().value
    }

}
