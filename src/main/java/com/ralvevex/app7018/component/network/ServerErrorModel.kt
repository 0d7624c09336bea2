/*
 * Parses a server error body through Gson and reduces its two text fields to one message.
 */
package com.ralvevex.app7018.component.network

import com.google.gson.annotations.SerializedName

data class ServerErrorModel(
        @SerializedName("error") private val error: String?,
        @SerializedName("message") private val message: String?) {
    fun getErrorMessage(): String? {
        // Message wins over error; if both are null or empty, null comes back.
        if (message.isNullOrEmpty()) {
            if (error.isNullOrEmpty())
                return null
            return error
        }
        return message
    }
}
