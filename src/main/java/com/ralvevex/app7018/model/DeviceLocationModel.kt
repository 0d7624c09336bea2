/*
 * Pairs a device's coordinates with its identifier, read and written by Gson under matching JSON
 * keys.
 */
package com.ralvevex.app7018.model

import com.ralvevex.app7018.model.about.Coordinates
import com.google.gson.annotations.SerializedName

data class DeviceLocationModel(
    @SerializedName("coordinates") val coordinates: Coordinates,
    @SerializedName("uniqueDeviceIdentifier") val uniqueDeviceIdentifier: String
)
