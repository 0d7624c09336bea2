/*
 * Describes one attachment in a form Gson can read and write, and that @Parcelize lets Android
 * pass between components as a Parcelable. Every property is a mutable var with a default value,
 * so the class can also be built with no arguments.
 */
package com.ralvevex.app7018.model.serverattachment

import android.os.Parcelable
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlin.jvm.Transient

@Parcelize
data class ServerAttachment(
        @SerializedName("synchronizeWithFacebook") var synchronizeWithFacebook: Boolean? = null,
        @SerializedName("synchronizeWithTwitter") var synchronizeWithTwitter: Boolean? = null,
        @SerializedName("url") var url: String? = null,
        @SerializedName("fileName") var fileName: String? = null,
        @SerializedName("displayName") var displayName: String? = null,
        @SerializedName("thumbnail") var thumbnail: String? = null,
        @SerializedName("type") var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        @SerializedName("length") var length: Long? = null,
        @SerializedName("mediaSize") var mediaSize: MediaSize? = null,

        var location: Location? = null,
        @Transient var isPlaying: Boolean? = null) : Parcelable
