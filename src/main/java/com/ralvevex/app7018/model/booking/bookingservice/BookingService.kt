/*
 * Describes one bookable service as it is read from JSON under the Gson key names and passed
 * between Android components as a Parcelable. Its prices, deposits and discount lists hold amounts
 * tagged with a currency id.
 */
package com.ralvevex.app7018.model.booking.bookingservice

import android.os.Parcelable
import com.ralvevex.app7018.model.booking.AdditionalService
import com.ralvevex.app7018.model.shop.coupon.Discount
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * couponDiscounts is the only var and has no JSON key annotation, so it can be set after parsing.
 * A null discount list counts as no discount.
 */
@Parcelize
data class BookingService(
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageName")
    val image: String?,
    @SerializedName("name")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("price")
    val prices: List<Price>,
    @SerializedName("requestDeposit")
    val deposits: List<Price>,
    @SerializedName("isGroupAppointment")
    val isGroupAppointment: Boolean,
    @SerializedName("suggestions")
    val additionalServices: List<AdditionalService>,
    @SerializedName("discount")
    val discounts: List<Discount>?,
    var couponDiscounts: List<Discount>?
) : Parcelable
