/*
 * A named button with an id and a url. It is read from JSON by Gson and made Parcelable by
 * @Parcelize so it can be put into a Bundle or Intent.
 */
package com.ralvevex.app7018.model.addon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ButtonsItem(@SerializedName("name")
                       val name: String,
                       @SerializedName("id")
                       val id: Int,
                       @SerializedName("url")
                       val url: String) : Parcelable
