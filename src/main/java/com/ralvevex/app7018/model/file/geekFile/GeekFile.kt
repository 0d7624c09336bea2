/*
 * Describes one media attachment, read from server JSON by Gson and passed between components as a
 * Parcelable, and compares instances by their image and video names alone.
 */
package com.ralvevex.app7018.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GeekFile @JvmOverloads constructor(
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("videoName") val videoName: String? = null,
    @SerializedName("mediaSize") val mediaSize: MediaSize?,
    @SerializedName("url") val url: String? = "",
    @SerializedName("type") val type: ServerAttachmentType = ServerAttachmentType.IMAGE
) : Parcelable {

    // Files are considered equal when they reference the same image and video names
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Also rejects null, since other?.javaClass is then null.
        if (javaClass != other?.javaClass)
            return false

        other as GeekFile
        // Url, mediaSize and type are ignored, so two files differing only in url are equal.
        return imageName == other.imageName && videoName == other.videoName
    }
}
