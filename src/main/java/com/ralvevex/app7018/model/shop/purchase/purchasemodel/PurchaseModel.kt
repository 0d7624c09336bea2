/*
 * Holds one purchase order as an immutable value that Gson maps from JSON by the SerializedName
 * keys and that Android passes between components as a Parcelable. Its status is a plain Int, so
 * it is not limited to the codes in Status.
 */
package com.ralvevex.app7018.model.shop.purchase.purchasemodel

import android.os.Parcelable
import com.ralvevex.app7018.model.history.PurchaseAppProduct
import com.ralvevex.app7018.model.settings.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * Parcelize builds the Parcel code from the constructor properties, so every property type must be
 * one Parcelize can write.
 */
@Parcelize
data class PurchaseModel(
        @SerializedName("id")
        val id: Int,
        @SerializedName("price")
        val price: Double,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("shipmentPrice")
        val shipmentPrice: Double,
        @SerializedName("products")
        val products: ArrayList<PurchaseAppProduct>,
        @SerializedName("currency")
        val currency: Currency,
        @SerializedName("status")
        val status: Int,
        @SerializedName("orderedDate")
        val orderedDate: LocalDateTime,
        @SerializedName("deliveredTime")
        val deliveredTime: Long
) : Parcelable
