/*
 * Gson-read reply to a purchase: optional redirect address and parameters, plus the payment
 * provider.
 */
package com.ralvevex.app7018.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseResponse(
    @SerializedName("redirectUrl")
    val redirectUrl: String?,
    @SerializedName("parameters")
    val parameters: String?,
    @SerializedName("paymentProvider")
    val paymentProviderType: PaymentProviderType
)
