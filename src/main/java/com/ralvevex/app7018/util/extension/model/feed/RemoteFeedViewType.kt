/*
 * Integer codes 0 to 4 that tell remote feed item types apart.
 */
package com.ralvevex.app7018.util.extension.model.feed

internal object RemoteFeedViewType {
    const val COMMON = 0
    const val EVENT = 1
    const val PRODUCT = 2
    const val BOOKING = 3
    const val COUPON = 4
}
