/*
 * Describes one product line of a purchase with its components, optional dimension and amount;
 * Gson fills it from JSON, and @Parcelize makes it Parcelable for Android bundles.
 */
package com.ralvevex.app7018.model.shop.purchase

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

@Parcelize
data class PurchaseProduct(
    @SerializedName("productId")
    val productId: Int,
    @SerializedName("components")
    val subProducts: ArrayList<PurchaseSubProduct>,
    @SerializedName("dimensionId")
    val dimensionId: Int?,
    @SerializedName("amount")
    val amount: Int
) : Parcelable
