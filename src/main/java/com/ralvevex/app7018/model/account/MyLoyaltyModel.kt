/*
 * Carries a discount's description and value as read-only nullable strings that Gson fills from
 * matching JSON keys.
 */
package com.ralvevex.app7018.model.account

import com.google.gson.annotations.SerializedName

data class MyLoyaltyModel(
    @SerializedName("discountDescription")
    val discountDescription: String? = null,
    @SerializedName("discountValue")
    val discountValue: String? = null
)
