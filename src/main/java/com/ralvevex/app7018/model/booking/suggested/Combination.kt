/*
 * Parcelable pairing, mapped by Gson, of a staff member with a booking service over a start and
 * end date-time.
 */
package com.ralvevex.app7018.model.booking.suggested

import android.os.Parcelable
import com.ralvevex.app7018.model.booking.Staff
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@Parcelize
data class Combination(
    @SerializedName("staff") val staff: Staff,
    @SerializedName("service") val service: BookingService,
    @SerializedName("startTime") val startTime: LocalDateTime,
    @SerializedName("endTime") val endTime: LocalDateTime,
    @SerializedName("combinations") val combinations: List<Combination>
) : Parcelable
