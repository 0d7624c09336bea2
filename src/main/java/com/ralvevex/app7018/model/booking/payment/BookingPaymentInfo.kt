/*
 * Holds the payment choices for a booking. Gson maps each property to the JSON key in its
 * annotation, and Parcelize lets the object pass between Android components.
 */
package com.ralvevex.app7018.model.booking.payment

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class BookingPaymentInfo(@SerializedName("type") val paymentType: PaymentType,
                              @SerializedName("currencyId") val currencyId: Int,
                              @SerializedName("isFull") val isFull: Boolean,
                              @SerializedName("paymentProvider") val paymentProvider: Int) : Parcelable
