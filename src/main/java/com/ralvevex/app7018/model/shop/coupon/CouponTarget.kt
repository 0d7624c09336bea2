/*
 * Lists what a coupon applies to; Gson reads each target from its JSON string code "0" to "5".
 */
package com.ralvevex.app7018.model.shop.coupon

import com.google.gson.annotations.SerializedName

enum class CouponTarget(private val type: Int) {

    @SerializedName("0")
    ONE_PRODUCT(0),

    @SerializedName("1")
    PRODUCT_CATEGORY(1),

    @SerializedName("2")
    WHOLE_SHOP(2),

    @SerializedName("3")
    ONE_SERVICE(3),

    @SerializedName("4")
    SERVICE_CATEGORY(4),

    @SerializedName("5")
    ALL_SERVICES(5);

    /**
     * Gives the same code as an Int, so WHOLE_SHOP gives 2.
     */
    fun type(): Int {
        return type
    }
}
