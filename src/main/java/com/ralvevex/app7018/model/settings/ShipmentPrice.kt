package com.ralvevex.app7018.model.settings

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Gson fills each field from the JSON key in its SerializedName, and Parcelize generates the
 * Parcelable code so instances can be put in a Bundle or Intent.
 */
@Parcelize
data class ShipmentPrice(
        @SerializedName("value") val value: Double,
        @SerializedName("minimumPriceForFreeShipping") val minimumPriceForFreeShipping: Double,
        @SerializedName("currencyId") val currencyId: Int
): Parcelable
