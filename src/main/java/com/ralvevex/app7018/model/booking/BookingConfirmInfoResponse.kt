/*
 * Holds a confirmed booking's details, filled by Gson from the JSON keys named in each annotation.
 */
package com.ralvevex.app7018.model.booking

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Both times are Joda LocalDateTime values, so they carry no time zone.
 */
data class BookingConfirmInfoResponse(@SerializedName("reference") val reference: String,
                                      @SerializedName("title") val title: String,
                                      @SerializedName("startTime") val startTime: LocalDateTime,
                                      @SerializedName("endTime") val endTime: LocalDateTime)
