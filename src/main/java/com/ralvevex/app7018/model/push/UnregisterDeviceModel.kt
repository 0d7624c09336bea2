/*
 * Carries only the UniqueDeviceIdentifier, and AndroidDeviceType() supplies ApplicationType 0.
 */
package com.ralvevex.app7018.model.push

import com.google.gson.annotations.SerializedName

data class UnregisterDeviceModel(
    @SerializedName("UniqueDeviceIdentifier") val uniqueDeviceIdentifier: String)
    : AndroidDeviceType()
