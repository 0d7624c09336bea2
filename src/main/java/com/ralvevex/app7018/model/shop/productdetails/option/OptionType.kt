/*
 * Kinds of variant option; Gson reads and writes each as the numeric string in its SerializedName,
 * so "2" maps to WEIGHT.
 */
package com.ralvevex.app7018.model.shop.productdetails.option

import com.google.gson.annotations.SerializedName

enum class OptionType {
    @SerializedName("0") COLOR,
    @SerializedName("1") SIZE,
    @SerializedName("2") WEIGHT,
    @SerializedName("3") VOLUME,
    @SerializedName("4") DIAGONAL,
    @SerializedName("5") LENGTH,
    @SerializedName("6") WIDTH,
    @SerializedName("7") HEIGHT,
    @SerializedName("8") CUSTOM
}
