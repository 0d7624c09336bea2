/*
 * Bundles a list of integer suggestions, a start time and a group-appointment flag so Gson can
 * serialize it and it can be passed as a Parcelable.
 */
package com.ralvevex.app7018.model.booking.requestmodel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import org.joda.time.LocalDateTime

/**
 * The Kotlin property startDate is written and read under the JSON key "startTime", not
 * "startDate".
 */
@Parcelize
data class SuggestedDatesRequestModel(@SerializedName("suggestions") val suggestions: List<Int>,
                                      @SerializedName("startTime") val startDate: LocalDateTime,
                                      @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean) : Parcelable
