/*
 * Picks the first price whose currency id matches the given currency and formats it; no match
 * yields an empty string.
 */
package com.ralvevex.app7018.util

import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.productdetails.price.Price

fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String {
    return prices.firstOrNull {
        it.currencyId == currency.id
    }?.let {
        formatPrice(currency, it.value)
    } ?: ""
}
