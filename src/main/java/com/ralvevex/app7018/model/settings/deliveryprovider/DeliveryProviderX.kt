/*
 * Reads per-currency shipping figures and yields 0.0 when no price matches the currency.
 */
package com.ralvevex.app7018.model.settings.deliveryprovider

import com.ralvevex.app7018.model.settings.ShipmentPrice

fun DeliveryProvider.shippingPrice(currencyId: Int) = find(currencyId)?.value ?: 0.0

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int) = find(currencyId)?.minimumPriceForFreeShipping ?: 0.0

/**
 * Returns the first price whose currency matches, or null if the list is null or has no match.
 */
private fun DeliveryProvider.find(currencyId: Int): ShipmentPrice? = shipmentPrices?.firstOrNull { it.currencyId == currencyId }
