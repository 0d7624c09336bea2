/*
 * Login provider entry that Gson fills from the iconPath, provider and isActive keys.
 */
package com.ralvevex.app7018.model.network

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginTypeModel (
    @SerializedName("iconPath")
    var iconPath : String,

    @SerializedName("provider")
    var provider : String,

    @SerializedName("isActive")
    var isActive : Boolean

) : Parcelable
