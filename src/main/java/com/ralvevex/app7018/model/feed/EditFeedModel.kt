/*
 * Holds the fields for editing a feed entry in a data class that Gson maps, with each property
 * bound to a fixed JSON key.
 */
package com.ralvevex.app7018.model.feed

import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so EditFeedModel() gets id 1 and null elsewhere; isWithTitle is a
 * String here.
 */
data class EditFeedModel(
        @SerializedName("id")
        var id: Int = 1,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("isWithTitle")
        val isWithTitle: String? = null,
        @SerializedName("attachments")
        var attachments: List<ServerAttachment>? = null,
        @SerializedName("openGraph")
        var openGraph: OpenGraph? = null
)
