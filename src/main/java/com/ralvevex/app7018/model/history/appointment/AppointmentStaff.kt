/*
 * A staff member shown for an appointment, read by Gson and passed as a Parcelable. Name, image
 * name and comment may each be null.
 */
package com.ralvevex.app7018.model.history.appointment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AppointmentStaff (

        @SerializedName("name")
        val name: String?,
        @SerializedName("imageName")
        val imageName: String?,
        @SerializedName("comment")
        val comment: String?): Parcelable
