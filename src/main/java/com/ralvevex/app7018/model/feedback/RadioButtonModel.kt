/*
 * Holds one radio option parsed by Gson, parcelable between Android components; isSelected is
 * mutable, and Gson reads it under its own field name.
 */
package com.ralvevex.app7018.model.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RadioButtonModel(

    @SerializedName("radioButtonId") val radioButtonId: Int,
    @SerializedName("value") val value: String?,
    var isSelected: Boolean

) : Parcelable
