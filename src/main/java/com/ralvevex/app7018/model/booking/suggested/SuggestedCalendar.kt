/*
 * Pairs the working hours with a list of suggested days, read from JSON by Gson under the
 * "workingHours" and "days" keys.
 */
package com.ralvevex.app7018.model.booking.suggested

import android.os.Parcelable
import com.ralvevex.app7018.model.booking.single.WorkingHours
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SuggestedCalendar(
        @SerializedName("workingHours") val workingHours: WorkingHours,
        @SerializedName("days") val days: List<SuggestedCalendarDay>
) : Parcelable
