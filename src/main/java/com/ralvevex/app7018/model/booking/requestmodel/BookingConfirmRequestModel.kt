/*
 * Bundles one confirmation request for Gson: the appointment type, a comment, a single payment
 * choice and the list of booked slots.
 */
package com.ralvevex.app7018.model.booking.requestmodel

import com.ralvevex.app7018.model.booking.AppointmentType
import com.ralvevex.app7018.model.booking.payment.BookingPaymentInfo
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class BookingConfirmRequestModel(
        @SerializedName("type") val type: AppointmentType,
        @SerializedName("comment") val comment: String,
        @SerializedName("coupon") val coupon: String?,
        @SerializedName("paymentInfo") val paymentInfo: BookingPaymentInfo,
        @SerializedName("bookings") val bookings: List<BookingConfirmModel>) : Parcelable
