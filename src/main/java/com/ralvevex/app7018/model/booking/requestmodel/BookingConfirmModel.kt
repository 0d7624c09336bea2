/*
 * Describes one booked slot: the service, an optional staff member and the start time. Gson sends
 * serviceId under the JSON key appointmentId.
 */
package com.ralvevex.app7018.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import org.joda.time.LocalDateTime

@Parcelize
data class BookingConfirmModel(@SerializedName("appointmentId") val serviceId: Int,
                               @SerializedName("staffId") val staffId: Int?,
                               @SerializedName("bookingTime") val bookingTime: LocalDateTime) : Parcelable
