/*
 * Describes a shop product read from JSON by Gson, plus cart state: the quantity in the cart and
 * the picked components. It extends BaseProductModel and implements TotalPriceable. Its totalPrice
 * combines prices inherited from the base class with the picked components. Fields without
 * @SerializedName are matched by Gson under their own names. quantityInCart and isWished are var,
 * so they can change after parsing.
 */
package com.ralvevex.app7018.model.shop.productdetails.product

import com.ralvevex.app7018.model.TotalPriceable
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.component.totalPrice
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

open class ProductModel(@SerializedName("additionalProducts") val additionalProducts: ArrayList<AdditionalProduct> = arrayListOf(),
                        @SerializedName("barcode") val barcode: String? = null,
                        @SerializedName("components") val components: ArrayList<Component> = arrayListOf(),
                        @SerializedName("descriptions") val descriptions: ArrayList<Description>? = null,
                        @SerializedName("files") val files: ArrayList<GeekFile> = arrayListOf(),
                        @SerializedName("id") val id: Int = 0,
                        @SerializedName("isAnyComponent") val hasComponents: Boolean = false,
                        @SerializedName("isWished") var isWished: Boolean = false,
                        @SerializedName("name") val name: String = "",
                        @SerializedName("numberOfFreeComponents") val numberOfFreeComponents: Int = 0,
                        @SerializedName("productsForSet") val productsForSet: ArrayList<AdditionalProduct> = arrayListOf(),
                        @SerializedName("quantity") val quantity: Int = 0,
                        @SerializedName("categoryName") val categoryName: String = "",
                        @SerializedName("isDeleted") val isDeleted: Boolean = false,
                        var quantityInCart: Int = 0,
                        val pickedComponents: ArrayList<Component> = arrayListOf()): BaseProductModel(), TotalPriceable {

    /**
     * Adds the base cost to each picked component's total in the given currency. For example, a
     * pickedDimension priced 5.0 with quantityInCart 2, plus one component totalling 1.5, yields
     * 11.5.
     */
    override fun totalPrice(currencyId: Int): Double {
        var price = pickedDimension?.let {
            it.discountedPrice(currencyId) * it.quantityInCart
        } ?: run {
            quantityInCart * discountedPrice(currencyId)
        }
        pickedComponents.forEach {
            price += it.totalPrice(currencyId)
        }
        return price
    }

    /**
     * Public so callers outside the class hierarchy can clone; the copying itself happens in the
     * superclass clone.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}
