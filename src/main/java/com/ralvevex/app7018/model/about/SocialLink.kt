/*
 * Pairs a link URL with the path of its icon, both read by Gson.
 */
package com.ralvevex.app7018.model.about

import com.google.gson.annotations.SerializedName

data class SocialLink(@SerializedName("url")
                           val url: String,
                           @SerializedName("iconPath")
                           val iconPath: String)
