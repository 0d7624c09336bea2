/*
 * Holds one product component read from JSON through Gson names and passed between Android screens
 * as a Parcelable, with its price looked up by currency.
 */
package com.ralvevex.app7018.model.shop.productdetails.component

import android.os.Parcelable
import com.ralvevex.app7018.model.Priceable
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The two selected counts have no SerializedName, so Gson matches them by their field names, while
 * Parcelize writes every constructor property.
 */
@Parcelize data class Component(
        @SerializedName("componentQuantity") var componentQuantity: Int?,
        @SerializedName("files") var files: ArrayList<GeekFile>?,
        @SerializedName("isVisible") var isVisible: Boolean?,
        @SerializedName("prices") var prices: ArrayList<Price>,
        @SerializedName("productId") var productId: Int,
        @SerializedName("productName") var productName: String?,

        var selectedNotFreeCount: Int,
        var selectedFreeCount: Int
) : Priceable, Parcelable {
    override fun price(currencyId: Int): Double {
        // The result for a currency id comes entirely from ShopPriceExtractor reading this
        // component's prices list.
        return ShopPriceExtractor.extract(prices, currencyId)
    }
}
