/*
 * Carries an owner's int id plus nullable userName and imageName, read by Gson and parcelable
 * between Android components.
 */
package com.ralvevex.app7018.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Owner(
    @SerializedName("id")
    var id: Int,
    @SerializedName("userName")
    var userName: String?,
    @SerializedName("imageName")
    var imageName: String?


) : Parcelable
