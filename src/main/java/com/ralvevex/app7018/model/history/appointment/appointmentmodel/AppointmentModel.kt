/*
 * Holds one booking record read from JSON and passed between Android components as a Parcelable.
 * Each SerializedName gives its property's JSON key; note that the key "id" fills bookingId, not
 * bookingInfoId. Status is the only mutable property and may be null, so it can change after
 * parsing.
 */
package com.ralvevex.app7018.model.history.appointment.appointmentmodel

import android.os.Parcelable
import com.ralvevex.app7018.model.history.appointment.AppointmentService
import com.ralvevex.app7018.model.history.appointment.AppointmentStaff
import com.ralvevex.app7018.model.settings.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * Parcelize generates parcel writing and reading from the constructor properties, so adding or
 * reordering a property also changes what gets parcelled.
 */
@Parcelize
data class AppointmentModel(
    @SerializedName("bookingInfoId")
    val bookingInfoId: Int,
    @SerializedName("isAbleToCancel")
    val isAbleToCancel: Boolean,
    @SerializedName("bookingDate")
    val bookingDate: LocalDateTime,
    @SerializedName("status")
    var status: AppointmentStatus?,
    @SerializedName("referenceNumber")
    val referenceNumber: String,
    @SerializedName("id")
    val bookingId: Int,
    @SerializedName("deposit")
    val deposit: Double,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("price")
    val price: Double,
    @SerializedName("appointments")
    val appointmentServices: List<AppointmentService>,
    @SerializedName("staffs")
    val appointmentStaffs: List<AppointmentStaff>,
    @SerializedName("currency")
    val currency: Currency
) : Parcelable
