/*
 * Names the integer order status codes 0 to 3 as compile-time constants.
 */
package com.ralvevex.app7018.model.shop.purchase.purchasemodel

object Status {
    const val NEW = 0
    const val IN_PROGRESS = 1
    const val DELIVERED = 2
    const val RETURNED = 3
}
