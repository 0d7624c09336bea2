/*
 * Bundles an appointment, its recommended dates and a suggested calendar into one Parcelable;
 * without @SerializedName, Gson would use the property names as keys.
 */
package com.ralvevex.app7018.model.booking.suggested

import android.os.Parcelable
import com.ralvevex.app7018.model.booking.Appointment
import com.ralvevex.app7018.model.booking.RecommendedDate
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FullSuggestedCalendar(
    val appointment: Appointment,
    val recommendedDates: List<RecommendedDate>,
    val suggestedCalendar: SuggestedCalendar
) : Parcelable
