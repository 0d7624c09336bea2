/*
 * Parcelable value, mapped by Gson, holding a start and end time of day plus an integer duration
 * whose unit the code leaves open.
 */
package com.ralvevex.app7018.model.booking.single

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalTime

@Parcelize
data class WorkingHours(
    @SerializedName("startTime") val startTime: LocalTime,
    @SerializedName("endTime") val endTime: LocalTime,
    @SerializedName("duration") val duration: Int
) : Parcelable
