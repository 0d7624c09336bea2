/*
 * Request body that pairs a nullable email with a required integer appId.
 */
package com.ralvevex.app7018.model.network

import com.google.gson.annotations.SerializedName

data class ForgetPasswordRequest(
    @SerializedName("email")
    val email : String?,

    @SerializedName("appId")
    val appId : Int
)
