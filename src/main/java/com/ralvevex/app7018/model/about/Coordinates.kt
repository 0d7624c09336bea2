/*
 * Latitude and longitude pair read by Gson, each defaulting to 0.0; @Parcelize generates the
 * Parcel code so instances can pass through Bundles.
 */
package com.ralvevex.app7018.model.about

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Coordinates(@SerializedName("latitude")
                       val latitude: Double = 0.toDouble(),
                       @SerializedName("longitude")
                       val longitude: Double = 0.toDouble()) : Serializable, Parcelable
