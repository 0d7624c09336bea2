/*
 * Maps member roles to integers: Gson reads them from the JSON strings "0" to "2", and fromValue
 * converts a raw int the same way, throwing for anything else.
 */
package com.ralvevex.app7018.model.chat

import com.google.gson.annotations.SerializedName

enum class MemberType(val value: Int) {
    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1),

    @SerializedName("2")
    SUPER_ADMIN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MemberType = when(value) {
            0 -> ADMIN
            1 -> CLIENT
            2 -> SUPER_ADMIN 
            else -> throw IllegalArgumentException("No enum value for $value")
        }
    }
}
