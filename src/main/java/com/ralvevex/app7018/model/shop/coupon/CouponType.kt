/*
 * Coupon kinds that Gson reads and writes as the strings "0" and "1"; type() returns the matching
 * Int.
 */
package com.ralvevex.app7018.model.shop.coupon

import com.google.gson.annotations.SerializedName

enum class CouponType(private val type: Int) {

    @SerializedName("0")
    FREE_SHIPPING(0),

    @SerializedName("1")
    DISCOUNT(1);

    fun type(): Int {
        return type
    }
}
