/*
 * Holds one uploaded file's names as read by Gson; @Parcelize generates the Parcelable code so it
 * can travel in Intents.
 */
package com.ralvevex.app7018.model.file

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class UploadedFileModel(
        @SerializedName("fileName") val fileName: String,
        @SerializedName("thumbnail") val thumbnail: String,
        @SerializedName("displayName") val displayName: String
) : Parcelable
