/*
 * Describes a staff member read from JSON and parcelable for passing between Android components.
 */
package com.ralvevex.app7018.model.booking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Staff(@SerializedName("staffId") val id: Int,
                 @SerializedName("name") val name: String,
                 @SerializedName("color") val color: String,
                 @SerializedName("imageName") val image: String?) : Parcelable
