/*
 * Works out final prices and discount percentages per currency for a BookingService. For each base
 * price, both calculations take the first matching regular discount and coupon discount by
 * currency id, and a missing one counts as 0.0.
 */
package com.ralvevex.app7018.model.booking.bookingservice

import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection

/**
 * Example: a 50.0 price with a 10.0 discount and a 5.0 coupon in the same currency yields 35.0.
 */
fun BookingService.calculateFinalPrices(): List<Price> {
    return prices.map { price ->
        val currencyId = price.currencyId
        price.copy(price.value - getDiscountValue(currencyId) - getCouponDiscountValue(currencyId))
    }
}

private fun BookingService.getDiscountValue(currencyId: Int): Double {
    return discounts?.find { it.currencyId == currencyId }?.value ?: 0.0
}

private fun BookingService.getCouponDiscountValue(currencyId: Int): Double {
    return couponDiscounts?.find { it.currencyId == currencyId }?.value ?: 0.0
}

private fun BookingService.getTotalDiscountValue(currencyId: Int): Double {
    return getDiscountValue(currencyId) + getCouponDiscountValue(currencyId)
}

/**
 * True when either list has entries, even if none of them matches a price's currency.
 */
fun BookingService.isDiscounted(): Boolean =
    !discounts.isEmptyOrNullCollection() || !couponDiscounts.isEmptyOrNullCollection()

/**
 * Example: 15.0 off a 60.0 price maps to 25.0. Under Double division a zero price gives Infinity
 * or NaN, and toMap keeps the last entry for a repeated currency id.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> {
    return prices.map { price ->
        val currencyId = price.currencyId
        currencyId to (getTotalDiscountValue(currencyId) * 100 / price.value)
    }.toMap()
}
