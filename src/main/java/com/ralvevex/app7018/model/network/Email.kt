/*
 * Wraps one address so that Gson writes it under a JSON email key.
 */
package com.ralvevex.app7018.model.network

import com.google.gson.annotations.SerializedName

data class Email(
    @SerializedName("email")
    val email: String
)
