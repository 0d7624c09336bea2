/*
 * Pairs each payment choice with an integer code; -1 means none chosen.
 */
package com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel

enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(-1),
    // 0 => Credit card
    CREDIT_CARD(0),
    // 1 => Cash
    CASH(1)
}
