/*
 * Describes one event received from the server through Gson and made Parcelable so it can travel
 * in bundles. The name, description, image and endDate may be null. startDate, location and
 * attachments are declared non-null.
 */
package com.ralvevex.app7018.model.event

import android.os.Parcelable
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@Parcelize
data class Event(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("startDate") val startDate: LocalDateTime,
    @SerializedName("endDate") val endDate: LocalDateTime?,
    @SerializedName("location") val location: Location,
    @SerializedName("attachments") val attachments: List<ServerAttachment>,
    @SerializedName("canSubscribe") val canSubscribe: Boolean,
    @SerializedName("isSubscribed") val isSubscribed: Boolean
) : Parcelable
