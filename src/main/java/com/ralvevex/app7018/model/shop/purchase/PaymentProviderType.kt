/*
 * Lists payment provider kinds, which Gson reads from numeric strings such as "2" for LIQ_PAY;
 * value() returns the same number as an Int.
 */
package com.ralvevex.app7018.model.shop.purchase

import com.google.gson.annotations.SerializedName

enum class PaymentProviderType(
        private val value: Int
) {

    @SerializedName("0")
    CREDIT_GUARD(0),
    @SerializedName("1")
    PAY_PAL(1),
    @SerializedName("2")
    LIQ_PAY(2),
    @SerializedName("3")
    VISA(3),
    @SerializedName("4")
    NONE(4);

    fun value() = value
}
