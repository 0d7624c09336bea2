/*
 * Holds sharing settings read by Gson: a required app string, optional product, feed and event
 * patterns, and a replaceable key. Gson leaves an optional field null when its key is absent.
 */
package com.ralvevex.app7018.model.settings

import com.google.gson.annotations.SerializedName

data class ShareConfig(
        @SerializedName("app") val app: String,
        @SerializedName("productPattern") val productPattern: String?,
        @SerializedName("feedPattern") val feedPattern: String?,
        @SerializedName("eventPattern") val eventPattern: String?,
        @SerializedName("replaceableKey") val replaceableKey: String?
)
