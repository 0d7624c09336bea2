/*
 * Gson maps the "workingHours" and "days" JSON keys onto one calendar value.
 */
package com.ralvevex.app7018.model.booking.single

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DefaultCalendar(@SerializedName("workingHours") val workingHours: WorkingHours,
                           @SerializedName("days") val days: List<DefaultCalendarDay>) : Parcelable
