/*
 * Carries a new feed entry for Gson, with url, media names and location added to the fields an
 * edit also has.
 */
package com.ralvevex.app7018.model.feed

import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * The property text is mapped to the JSON key "title", not "text". isWithTitle is a Boolean here.
 * Every property defaults to null, so NewFeedModel() starts with nothing set.
 */
data class NewFeedModel(
        @SerializedName("title")
        var text: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("videoName")
        var videoName: String? = null,
        @SerializedName("imageName")
        var imageName: String? = null,
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("isWithTitle")
        var isWithTitle: Boolean? = null,
        @SerializedName("attachments")
        var attachments: List<ServerAttachment>? = null,
        @SerializedName("location")
        var location: Location? = null,
        @SerializedName("openGraph")
        var openGraph: OpenGraph? = null
)
