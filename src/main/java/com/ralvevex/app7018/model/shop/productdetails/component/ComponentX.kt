/*
 * Extension helpers on Component that reset its free and non-free selected counts, find its first
 * image name and read per-currency price flags. Each lookup uses the first price matching the
 * currency, and totalPrice charges only the non-free count.
 */
package com.ralvevex.app7018.model.shop.productdetails.component

import com.ralvevex.app7018.model.file.ServerAttachmentType
import timber.log.Timber

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

fun Component.clearNumberOfNonFree() {
    selectedNotFreeCount = 0
}

fun Component.clearNumberOfFree() {
    selectedFreeCount = 0
}

/**
 * Returns null when files is null or empty, or holds no IMAGE entry.
 */
fun Component.productPicture(): String? {
    return this.files
            ?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.type == ServerAttachmentType.IMAGE }
            ?.imageName
}


fun Component.isFree(currencyId: Int): Boolean {
    Timber.d("false")
    return this.prices.firstOrNull { it.currencyId == currencyId }?.isFree ?: false
}

fun Component.freeStatus(currencyId: Int): Boolean {
    return this.prices.firstOrNull { it.currencyId == currencyId }?.freeStatus ?: false
}

/**
 * Only freeStatus changes, and only on prices for this currency that are already marked isFree.
 */
fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    Timber.d("setIsFree")
    this.prices.filter { it.currencyId == currencyId && it.isFree==true }
            .forEach { it.freeStatus = isFree }

}

/**
 * Gives 0.0 when no price matches or the first match is free; a price of 2.5 with 4 non-free
 * selected gives 10.0.
 */
fun Component.totalPrice(currencyId: Int): Double {
    return this.prices
            .firstOrNull { it.currencyId == currencyId }
            ?.takeIf { !it.isFree }
            ?.let { price(currencyId) * selectedNotFreeCount }
            ?: 0.0
}
