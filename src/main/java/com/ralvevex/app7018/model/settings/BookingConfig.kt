/*
 * Holds the booking interval, which Gson reads from the JSON key bookingInterval.
 */
package com.ralvevex.app7018.model.settings

import com.google.gson.annotations.SerializedName

data class BookingConfig(
        @SerializedName("bookingInterval") val bookingInterval: Int
)
