/*
 * A named option value of a variant, typed by OptionType. pickerValueState is not parceled, so it
 * returns to SELECTED when an Option is unparceled.
 */
package com.ralvevex.app7018.model.shop.productdetails.option

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Option(
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
        @SerializedName("type") val type: OptionType = OptionType.COLOR
) : Parcelable {
    @IgnoredOnParcel
    var pickerValueState = PickerValueState.SELECTED
}
