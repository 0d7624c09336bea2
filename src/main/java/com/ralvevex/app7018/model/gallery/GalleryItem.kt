/*
 * Holds one gallery entry that Gson reads from JSON and Android passes as a Parcelable; the like
 * fields are mutable.
 */
package com.ralvevex.app7018.model.gallery

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class GalleryItem(
    @SerializedName("id") val id: Int,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("isLiked") var isLiked: Boolean,
    @SerializedName("amountOfLikes") var likesCount: Int,
    @SerializedName("amountOfComments") val commentsCount: Int,
    val isVideo: Boolean
) : Parcelable
