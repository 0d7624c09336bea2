/*
 * Album file record built by Gson from JSON and passed between Android components as a Parcelable.
 * previewImage chooses between its fileName and thumbnail according to type.
 */
package com.ralvevex.app7018.model.gallery.albumfile

import android.os.Parcelable
import com.ralvevex.app7018.model.file.mediasize.MediaSize
import com.ralvevex.app7018.model.gallery.AlbumFileType
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * isLiked, both counts and youTubeUrl are var, so every holder of the same instance sees in-place
 * changes.
 */
@Parcelize
data class AlbumFile(
    @SerializedName("mediaSize") val mediaSize: MediaSize?,
    @SerializedName("isLiked") var isLiked: Boolean,
    @SerializedName("amountOfLikes") var amountOfLikes: Int,
    @SerializedName("amountOfComments") var amountOfComments: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("youTubeUrl") var youTubeUrl: String?,
    @SerializedName("type") val type: AlbumFileType?,
    @SerializedName("thumbnail") val thumbnail: String?
) : Parcelable
