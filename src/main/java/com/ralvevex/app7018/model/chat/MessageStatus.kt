/*
 * Gson reads SENT from "0" and SEEN from "1", while statusValue and fromValue use 1 and 2;
 * NOT_SENT (-1) has no JSON alias, so Gson matches it only by name.
 */
package com.ralvevex.app7018.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageStatus(val statusValue: Int) {
    NOT_SENT(-1),

    @SerializedName("0")
    SENT(1),

    @SerializedName("1")
    SEEN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageStatus = when(value) {
            -1 -> NOT_SENT
            1 -> SENT
            2 -> SEEN
            else -> throw IllegalArgumentException("No enum value for $value")
        }
    }
}
