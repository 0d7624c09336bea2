/*
 * Maps each owner role to an integer code, which Gson writes as the string "0" or "1" and fromInt
 * looks up in reverse.
 */
package com.ralvevex.app7018.model.account

import com.google.gson.annotations.SerializedName

enum class OwnerType(private val value: Int) {
    @SerializedName("0")
    ADMIN(0),
    @SerializedName("1")
    CLIENT(1);

    fun getValue(): Int {
        return value
    }

    companion object {
        /**
         * Built once from every constant, so fromInt returns null for any other code, such as 2.
         */
        private val map = values().associateBy(OwnerType::value)
        @JvmStatic
        fun fromInt(type: Int) = map[type]
    }
}
