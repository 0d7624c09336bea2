/*
 * Component line of a purchased product; setProducts fills amount with the paid count and
 * numberOfFree with the free count.
 */
package com.ralvevex.app7018.model.shop.purchase

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseSubProduct(
    @SerializedName("componentId")
    val subProductId: Int,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("numberOfFree")
    val numberOfFree: Int
) : Parcelable
