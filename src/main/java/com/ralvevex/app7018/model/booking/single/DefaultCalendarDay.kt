/*
 * One calendar day: Gson fills its date and sessions from the "date" and "sessions" keys.
 */
package com.ralvevex.app7018.model.booking.single

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import org.joda.time.LocalDateTime

/**
 * The generated parcel code writes the date, then the session list.
 */
@Parcelize
data class DefaultCalendarDay(@SerializedName("date") val date: LocalDateTime,
                              @SerializedName("sessions") val sessions: List<Session>) : Parcelable
