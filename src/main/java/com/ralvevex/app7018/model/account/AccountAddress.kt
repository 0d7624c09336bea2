/*
 * Postal address for an account, read from JSON and passable between Android components as a
 * Parcelable.
 */
package com.ralvevex.app7018.model.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * JSON key zip maps to zipCode.
 */
@Parcelize
data class AccountAddress(
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("zip")
    var zipCode: String? = null
) : Parcelable
