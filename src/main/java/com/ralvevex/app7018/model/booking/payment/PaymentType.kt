/*
 * Payment kinds. Gson writes each as its annotated string, such as "0", not as value.
 */
package com.ralvevex.app7018.model.booking.payment

import com.google.gson.annotations.SerializedName

enum class PaymentType(val value: Int) {
    @SerializedName("0") CREDIT_CARD(0),
    @SerializedName("1") CASH(1)
}
