/*
 * Holds link-preview fields that Gson maps from the JSON keys title, description, image and url;
 * each may be null, and Parcelize makes it parcelable.
 */
package com.ralvevex.app7018.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OpenGraph(
    @SerializedName("title")
    var title: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("url")
    var url: String?
) : Parcelable
