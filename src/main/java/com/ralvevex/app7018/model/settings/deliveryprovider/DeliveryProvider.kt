/*
 * Describes a delivery option that Gson builds from JSON and Android passes between components as
 * a Parcelable, with its prices kept per currency.
 */
package com.ralvevex.app7018.model.settings.deliveryprovider

import android.os.Parcelable

import com.ralvevex.app7018.model.settings.ShipmentPrice
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Because every field has a default, an instance can be built with no arguments.
 */
@Parcelize data class DeliveryProvider(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("name") var name: String? = null,
        @SerializedName("isMinimumPriceEnabled") var isMinimumPriceEnabled: Boolean = false,
        @SerializedName("shipmentPrices") var shipmentPrices: List<ShipmentPrice>? = null
) : Parcelable
