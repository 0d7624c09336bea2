/*
 * Holds a bookable extra service, parsed by Gson and Parcelable; the JSON key price fills prices,
 * and imageName fills image, the only field that may be null.
 */
package com.ralvevex.app7018.model.booking

import android.os.Parcelable
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdditionalService(

        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("price")
        val prices: List<Price>,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("imageName")
        val image: String?
) : Parcelable
