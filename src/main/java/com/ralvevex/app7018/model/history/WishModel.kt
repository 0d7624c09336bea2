/*
 * A wish list entry read by Gson. It adds wishId and productId to what ProductModel holds, and
 * both are 0 unless set.
 */
package com.ralvevex.app7018.model.history

import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName

data class WishModel (
    @SerializedName("wishId")
    val wishId: @kotlin.jvm.JvmSuppressWildcards Int = 0,
    @SerializedName("productId")
    val productId: @kotlin.jvm.JvmSuppressWildcards Int = 0): ProductModel() {

}
