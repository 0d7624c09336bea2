/*
 * Wraps one suggested booking date, read from JSON and parcelable for passing between Android
 * components.
 */
package com.ralvevex.app7018.model.booking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@Parcelize
data class RecommendedDate(@SerializedName("date") val date: LocalDateTime) : Parcelable
