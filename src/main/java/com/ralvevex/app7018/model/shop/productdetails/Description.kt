/*
 * Parcelable description entry holding an id, text and title, each read by Gson from the
 * same-named JSON key and possibly null.
 */
package com.ralvevex.app7018.model.shop.productdetails

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Description(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable
