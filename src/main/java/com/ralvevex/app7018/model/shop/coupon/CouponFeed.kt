/*
 * Holds one coupon as Gson parses it, with each property bound to the JSON key in its annotation;
 * because it is Serializable, the record and its Discount list can go through Java serialization.
 */
package com.ralvevex.app7018.model.shop.coupon

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CouponFeed(@SerializedName("imageName") val imageName: String,
                      @SerializedName("name") val name: String,
                      @SerializedName("description") val description: String,
                      @SerializedName("percentDiscountAmount") val percentDiscountAmount: String,
                      @SerializedName("id") val id: Int,
                      @SerializedName("type") val type: Int,
                      @SerializedName("couponCode") val couponCode: String,
                      @SerializedName("target") val target: Int,
                      @SerializedName("discounts") val discounts: List<Discount>) : Serializable
