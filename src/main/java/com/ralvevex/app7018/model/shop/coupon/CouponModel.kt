/*
 * Carries coupon data for Gson, keyed by applicant IDs; discounts default to an empty list, and
 * the percent and type default to null, which Gson's default output leaves out.
 */
package com.ralvevex.app7018.model.shop.coupon

import com.google.gson.annotations.SerializedName

data class CouponModel (@SerializedName("applicantIds") val applicantIds: List<Int>,
                        @SerializedName("discounts") val discounts: List<Discount> = arrayListOf(),
                        @SerializedName("percentDiscountAmount") val percentDiscountAmount: Int? = null,
                        @SerializedName("type") val type: CouponType? = null)
