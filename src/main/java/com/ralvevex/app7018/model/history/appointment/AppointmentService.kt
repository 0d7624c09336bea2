/*
 * Describes one booked service of an appointment, read by Gson and passed as a Parcelable. Start
 * and end are Joda LocalDateTime values with no time zone, and the price carries its own currency.
 */
package com.ralvevex.app7018.model.history.appointment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@Parcelize
data class AppointmentService(

        @SerializedName("name")
        val name: String?,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("price")
        val price: AppointmentServicePrice,
        @SerializedName("startDate")
        val startDate: LocalDateTime,
        @SerializedName("endDate")
        val endDate: LocalDateTime): Parcelable
