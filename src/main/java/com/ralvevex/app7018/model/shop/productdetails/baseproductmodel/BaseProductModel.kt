/*
 * Shared pricing state of a shop product, filled by Gson and parcelable through Parcelize; price
 * is looked up per currency, and the discount percentage applies only while the discount flag is
 * set.
 */
package com.ralvevex.app7018.model.shop.productdetails.baseproductmodel

import android.os.Parcelable
import com.ralvevex.app7018.model.Priceable
import com.ralvevex.app7018.model.shop.Discountable
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
open class BaseProductModel(

    @SerializedName("dimensions")
    var dimensions: ArrayList<Dimension>? = null,

    @SerializedName("discount")
    var discount: Float = 0f,

    @SerializedName("isDiscount")
    var isDiscounted: Boolean = false,

    @SerializedName("prices")
    var prices: List<Price> = emptyList(),

    @SerializedName("isAnyDimension")
    var hasAnyDimension: Boolean = false,

    var pickedDimension: Dimension? = null

) : Parcelable, Priceable, Discountable, Cloneable {

    /**
     * Object.clone makes a shallow copy, so the clone shares the dimensions and prices lists and
     * pickedDimension with the original.
     */
    public override fun clone(): Any = super.clone()

    override fun isDiscount(): Boolean = isDiscounted

    override fun discount(): Float = discount

    override fun discountedPrice(currencyId: Int): Double {
        val price = price(currencyId)
        // The discount is a percentage: a price of 200 with a discount of 15 gives a sale of 30,
        // so 170 is returned.
        val sale = (price / ONE_HUNDRED_PERCENT) * discount
        return if (isDiscounted) price - sale else price
    }

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)

    companion object {
        private const val ONE_HUNDRED_PERCENT = 100
    }
}
