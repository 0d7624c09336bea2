/*
 * A data class wrapping one non-null PurchaseModel, with equality following that purchase.
 */
package com.ralvevex.app7018.model.eventbus.shop

import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
