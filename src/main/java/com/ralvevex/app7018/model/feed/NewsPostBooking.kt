/*
 * Booking attached to a feed post, read from JSON by Gson and passed between Android components as
 * a Parcelable.
 */
package com.ralvevex.app7018.model.feed

import android.os.Parcelable
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * All fields are nullable, so absent JSON keys stay null.
 */
@Parcelize
data class NewsPostBooking(
    @SerializedName("appointmentId") val appointmentId: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("prices") val prices: List<Price>?,
    @SerializedName("isDeleted") val isDeleted: Boolean?
) : Parcelable
