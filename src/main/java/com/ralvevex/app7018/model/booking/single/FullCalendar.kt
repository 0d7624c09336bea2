/*
 * Bundles an appointment, its recommended dates and the default calendar into one Parcelable
 * value, with no Gson key names of its own.
 */
package com.ralvevex.app7018.model.booking.single

import android.os.Parcelable

import com.ralvevex.app7018.model.booking.Appointment
import com.ralvevex.app7018.model.booking.RecommendedDate

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FullCalendar constructor(val appointment: Appointment,
                                    val recommendedDates: List<RecommendedDate>,
                                    val calendar: DefaultCalendar) : Parcelable
