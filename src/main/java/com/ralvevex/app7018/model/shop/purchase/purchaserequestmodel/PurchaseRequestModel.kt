/*
 * Holds the fields of a purchase order: products, payment, delivery, comment and coupon. Gson
 * serializes each field under the key in its annotation, and the class is Parcelable so it can be
 * passed between Android components.
 */
package com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel

import android.os.Parcelable

import com.ralvevex.app7018.model.shop.purchase.PurchaseProduct
import com.ralvevex.app7018.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Gson writes products under the key orderProducts, not products. paymentType defaults to 0, which
 * is the code PurchasePaymentType gives CREDIT_CARD, not NOT_SELECTED's -1.
 */
@Parcelize
data class PurchaseRequestModel(
    @SerializedName("createAsNewClient")
    var createAsNewClient: Boolean = false,

    @SerializedName("orderProducts")
    var products: ArrayList<PurchaseProduct> = arrayListOf(),

    @SerializedName("paymentType")
    var paymentType: Int = 0,

    @SerializedName("delivery")
    var delivery: PurchaseDelivery? = null,

    @SerializedName("comment")
    var comment: String? = null,

    @SerializedName("couponCode")
    var couponCode: String? = null,

    @SerializedName("paymentProvider")
    var paymentProvider: Int = 0
): Parcelable
