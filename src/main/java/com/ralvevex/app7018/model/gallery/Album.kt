/*
 * Album data read by Gson from JSON, where the key amountOfFiles fills itemsCount, and passed
 * between Android components as a Parcelable.
 */
package com.ralvevex.app7018.model.gallery

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class Album(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("amountOfFiles") val itemsCount: Int
) : Parcelable
