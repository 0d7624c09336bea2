/*
 * Request body with one field, serialized by Gson under the name refreshToken; a null value is
 * left out unless Gson is configured to serialize nulls.
 */
package com.ralvevex.app7018.component.network

import com.google.gson.annotations.SerializedName

data class RefreshTokenBody(@SerializedName("refreshToken") val refreshToken: String?)
