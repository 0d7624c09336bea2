/*
 * Gson maps the access_token and refresh_token keys of a JSON body onto two non-null strings.
 */
package com.ralvevex.app7018.model.network

import com.google.gson.annotations.SerializedName

data class AccessTokenResponseModel(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
