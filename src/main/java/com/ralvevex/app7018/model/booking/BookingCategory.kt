/*
 * Holds a booking category, parsed by Gson and Parcelable; the JSON keys imageName and name fill
 * image and title, and image may be null.
 */
package com.ralvevex.app7018.model.booking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BookingCategory(
        @SerializedName("id")
        val id: Int,
        @SerializedName("imageName")
        val image: String?,
        @SerializedName("name")
        val title: String,
        @SerializedName("isVisible")
        val isVisible: Boolean) : Parcelable
