/*
 * Describes a user account as Gson parses it from JSON, made Parcelable by Parcelize so it can be
 * passed between Android components. Only id is read-only, so every other profile field can be
 * changed in place on the same instance.
 */
package com.ralvevex.app7018.model.account.acountmodel

import android.os.Parcelable

import com.ralvevex.app7018.model.account.AccountAddress
import com.ralvevex.app7018.model.account.AccountSettings
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Some Kotlin names differ from their JSON keys: backgroundImage fills coverImageName, settings
 * fills accountSettings and address fills accountAddress.
 */
@Parcelize
data class Account(
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageName")
    var imageName: String?,
    @SerializedName("backgroundImage")
    var coverImageName: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("gender")
    var gender: Gender,
    @SerializedName("phoneNumber")
    var phoneNumber: String?,
    @SerializedName("birthday")
    var birthday: String?,
    @SerializedName("settings")
    var accountSettings: AccountSettings?,
    @SerializedName("address")
    var accountAddress: AccountAddress?
) : Parcelable
