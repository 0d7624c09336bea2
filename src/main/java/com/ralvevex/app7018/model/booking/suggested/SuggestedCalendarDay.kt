/*
 * Pairs a date-time with its list of combinations; Gson fills them from the "day" and
 * "combinations" keys, and Parcelize makes it Parcelable.
 */
package com.ralvevex.app7018.model.booking.suggested

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@Parcelize
data class SuggestedCalendarDay(
        @SerializedName("day") val date: LocalDateTime,
        @SerializedName("combinations") val combinations: List<Combination>
) : Parcelable
