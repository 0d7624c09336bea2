/*
 * Holds one variant of a product as read from JSON by Gson and passed between Android screens as a
 * Parcelable. Prices per currency come from the prices list through ShopPriceExtractor, and
 * discountedPrice takes discount off as a percentage when isDiscounted is set.
 */
package com.ralvevex.app7018.model.shop.productdetails.dimension

import android.os.Parcelable
import com.ralvevex.app7018.model.Priceable
import com.ralvevex.app7018.model.shop.Discountable
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Dimension @JvmOverloads constructor(
        @SerializedName("discount") var discount: Float = 0f,
        @SerializedName("id") val id: Int = 0,
        @SerializedName("isDiscount") var isDiscounted: Boolean = false,
        @SerializedName("options") val options: List<Option> = emptyList(),
        @SerializedName("prices") var prices: List<Price>? = null,
        @SerializedName("quantity") val quantityValue: Int = 0,
        var quantityInCart: Int = 0
): Priceable, Discountable, Parcelable {

    override fun isDiscount() = isDiscounted
    override fun discount() = discount

    override fun discountedPrice(currencyId: Int): Double {
        val basePrice = price(currencyId)
        // Discount is a percent: a base of 200 with discount 15 gives 200 - 2 * 15 = 170.
        return if (isDiscounted) (basePrice - (basePrice / 100 * discount)) else basePrice
    }

    /**
     * Throws if prices is null.
     */
    override fun price(currencyId: Int) = ShopPriceExtractor.extract(prices!!, currencyId)

}
