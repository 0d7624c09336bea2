/*
 * Tells plain messages from location messages; Gson reads them from the JSON strings "0" and "1",
 * and fromValue maps the same ints, rejecting others.
 */
package com.ralvevex.app7018.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageType(val value: Int) {
    @SerializedName("0")
    SIMPLE(0),

    @SerializedName("1")
    LOCATION(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageType = when(value) {
            0 -> SIMPLE
            1 -> LOCATION
            else -> throw IllegalArgumentException("No enum value for $value")
        }
    }
}
