/*
 * Contact details for a delivery; Gson uses matching key names, and Parcelable lets the value move
 * between screens.
 */
package com.ralvevex.app7018.model.shop.purchase.purchasedelivery

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryInfo(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("email")
    val email: String
) : Parcelable
