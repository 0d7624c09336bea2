/*
 * Gson writes these as string codes -1, 0 and 1, not constant names.
 */
package com.ralvevex.app7018.model.shop.purchase.purchasedelivery

import com.google.gson.annotations.SerializedName

enum class DeliveryType {
    @SerializedName("-1")
    NOT_SELECTED,
    @SerializedName("0")
    DELIVERY,
    @SerializedName("1")
    PICK_FROM_STORE
}
