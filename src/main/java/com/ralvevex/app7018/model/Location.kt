/*
 * Holds an address with coordinates and an id, made Parcelable by Parcelize; JvmOverloads gives
 * Java callers a constructor that leaves id at 0.
 */
package com.ralvevex.app7018.model

import android.os.Parcelable

import com.ralvevex.app7018.model.about.Coordinates
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Location @JvmOverloads constructor(
        @SerializedName("address") var address: String,
        @SerializedName("coordinates") var coordinates: Coordinates,
        @SerializedName("id") var id: Int = 0
) : Parcelable
