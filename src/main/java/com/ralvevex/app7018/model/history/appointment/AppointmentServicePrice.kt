/*
 * Pairs a service's price amount with the Currency it is in. Gson fills it, and Parcelize lets it
 * travel between Android components.
 */
package com.ralvevex.app7018.model.history.appointment

import android.os.Parcelable
import com.ralvevex.app7018.model.settings.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AppointmentServicePrice(

        @SerializedName("value")
        val value: Double,
        @SerializedName("currency")
        val currency: Currency): Parcelable
