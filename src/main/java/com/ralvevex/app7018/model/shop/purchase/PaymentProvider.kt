/*
 * Gson maps a JSON object's "provider" and "name" fields onto this payment provider record.
 */
package com.ralvevex.app7018.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PaymentProvider (
        @SerializedName("provider")
        val type: PaymentProviderType,
        @SerializedName("name")
        val name: String
)
