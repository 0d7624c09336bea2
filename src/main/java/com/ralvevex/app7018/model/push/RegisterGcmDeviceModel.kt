/*
 * Pairs the Token with the UniqueDeviceIdentifier, and calling AndroidDeviceType() sets
 * ApplicationType to 0.
 */
package com.ralvevex.app7018.model.push

import com.google.gson.annotations.SerializedName

data class RegisterGcmDeviceModel(
    @SerializedName("Token") val gcmToken: String,
    @SerializedName("UniqueDeviceIdentifier") val uniqueDeviceIdentifier: String)
    : AndroidDeviceType()
