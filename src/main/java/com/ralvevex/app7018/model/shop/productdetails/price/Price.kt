/*
 * Holds one price amount tagged with a currency id; @Parcelize generates the Parcelable code, so
 * instances can be passed through Android bundles.
 */
package com.ralvevex.app7018.model.shop.productdetails.price

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Price(
        @SerializedName("value") val value: Double,
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("isFree") val isFree: Boolean = false,
        var freeStatus: Boolean = false): Parcelable
