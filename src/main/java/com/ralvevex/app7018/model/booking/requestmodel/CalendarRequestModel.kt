/*
 * Asks for a calendar window. startDate and endDate go out under the JSON keys startTime and
 * endTime, alongside a list of Int suggestions and a group flag.
 */
package com.ralvevex.app7018.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import org.joda.time.LocalDateTime

@Parcelize
data class CalendarRequestModel(
        @SerializedName("startTime") val startDate: LocalDateTime,
        @SerializedName("endTime") val endDate: LocalDateTime,
        @SerializedName("suggestions") val suggestions: List<Int>,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean) : Parcelable
