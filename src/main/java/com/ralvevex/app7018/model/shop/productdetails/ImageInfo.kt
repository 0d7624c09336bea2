/*
 * Parcelable pair of an image name and its MediaSize, each read by Gson from the same-named JSON
 * key; either may be null.
 */
package com.ralvevex.app7018.model.shop.productdetails

import android.os.Parcelable

import com.ralvevex.app7018.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageInfo(
    @SerializedName("imageName")
    val imageName: String? = null,
    @SerializedName("mediaSize")
    val mediaSize: MediaSize? = null
) : Parcelable
