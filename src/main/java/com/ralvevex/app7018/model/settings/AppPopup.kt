/*
 * Holds one popup's settings, each field bound by Gson to the JSON key of the same name.
 */
package com.ralvevex.app7018.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without its constructor, so defaults are skipped and non-null fields like title
 * hold null when their key is absent.
 */
data class AppPopup(
        @SerializedName("appId") val appId: String,
        @SerializedName("buttonTitle") var buttonTitle: String? = null,
        @SerializedName("delay") var delay: Double,
        @SerializedName("description") var description: String,
        @SerializedName("image") var image: String? = null,
        @SerializedName("popupId") var popupId: Int,
        @SerializedName("popupName") var popupName: String? = null,
        @SerializedName("title") var title: String,
        @SerializedName("trigger") var trigger: TriggerType? = null,
        @SerializedName("url") var url: String? = null
)
