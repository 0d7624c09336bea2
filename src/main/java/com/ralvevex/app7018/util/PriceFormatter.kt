/*
 * Builds price display strings: the currency's native symbol, then the amount with exactly two
 * decimals, rounded half up. Each public overload first checks the currency and returns an empty
 * string if the check fails. It then reads the amount from a Priceable, a Discountable, a
 * TotalPriceable or a raw Double, using the currency's id.
 */
package com.ralvevex.app7018.util

import com.ralvevex.app7018.model.Priceable
import com.ralvevex.app7018.model.TotalPriceable
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.Discountable
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * For example, 5.0 becomes 5.00 and 0.125 becomes 0.13.
 */
private val PRICE_FORMAT = DecimalFormat("0.00").apply { roundingMode = RoundingMode.HALF_UP }

fun formatPrice(currency: Currency, priceable: Priceable): String {
    return currency.takeIf { isCurrencyValid(it) }?.let {
        getFormattedPrice(it, priceable.price(it.id))
    } ?: ""
}

fun formatPrice(currency: Currency, discountable: Discountable?): String {
    return currency.takeIf { isCurrencyValid(it) }?.let {
        // A null discountable also yields an empty string.
        discountable?.let {
            getFormattedPrice(currency, it.discountedPrice(currency.id))
        }
    } ?: ""
}

fun formatPrice(currency: Currency, discountable: TotalPriceable): String {
    return currency.takeIf { isCurrencyValid(it) }?.let {
        getFormattedPrice(it, discountable.totalPrice(it.id))
    } ?: ""
}

fun formatPrice(currency: Currency, price: Double): String {
    return currency.takeIf { isCurrencyValid(it) }?.let {
        getFormattedPrice(it, price)
    } ?: ""
}

fun formatDiscountedPrice(currency: Currency, price: Double): String {
    return currency.takeIf { isCurrencyValid(it) }?.let {
        getFormattedDiscountedPrice(it, price)
    } ?: ""
}

private fun getFormattedPrice(currency: Currency, price: Double) = "${currency.symbolNative}${PRICE_FORMAT.format(price)}"

/**
 * Unlike the plain form, this adds a leading minus and spaces, so symbol $ with 3.5 reads "- $
 * 3.50".
 */
private fun getFormattedDiscountedPrice(currency: Currency, price: Double) =
        "- ${currency.symbolNative} ${PRICE_FORMAT.format(price)}"

private fun isCurrencyValid(currency: Currency?) = currency != null
