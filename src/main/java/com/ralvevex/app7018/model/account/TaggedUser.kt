/*
 * Pairs a user's id with their user name, parsed by Gson and sent between Android components as a
 * Parcelable.
 */
package com.ralvevex.app7018.model.account

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TaggedUser(
    @SerializedName("id")
    val id: Int,
    @SerializedName("userName")
    val userName: String
) : Parcelable
