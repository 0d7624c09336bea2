/*
 * Pairs a discount amount with a currency id, read from the JSON keys "currencyId" and "value".
 */
package com.ralvevex.app7018.model.shop.coupon

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import java.io.Serializable

/**
 * Parcelize generates the Parcel code, and Serializable also allows Java serialization.
 */
@Parcelize
data class Discount(@SerializedName("currencyId") val currencyId: Int,
                    @SerializedName("value") val value: Double) : Parcelable, Serializable
