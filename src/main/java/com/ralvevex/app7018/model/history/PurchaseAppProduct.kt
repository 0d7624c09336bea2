/*
 * Holds one purchased product as Gson reads it from purchase history, and passes it between
 * Android components as a Parcelable. A product can nest further products in productComponents.
 */
package com.ralvevex.app7018.model.history

import android.os.Parcelable
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.settings.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseAppProduct (

    @SerializedName("productComponents")
    val productComponents: List<PurchaseAppProduct>,
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("priceWithDiscount")
    val priceWithDiscount: Double = 0.0,
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("name")
    val name: String,
    @SerializedName("files")
    val files: List<GeekFile>?,
    @SerializedName("currency")
    val currency: Currency): Parcelable {

    /**
     * Worked out on each read from the first attached file, so it is null when files is null or
     * empty. It has no backing field, so neither Gson nor Parcelize stores it.
     */
    val imageName: String?
        get() = files?.firstOrNull()?.imageName
}
