/*
 * Gson-parsed additional product that adds attached files, a visibility flag, an id and a name to
 * the prices, discount and dimensions inherited from BaseProductModel.
 */
package com.ralvevex.app7018.model.shop.productdetails.additionalproduct

import com.ralvevex.app7018.model.Priceable
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.shop.Discountable
import com.ralvevex.app7018.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its generated equals, hashCode and toString use only these four properties and
 * ignore every inherited pricing field.
 */
data class AdditionalProduct(

    @SerializedName("files")
    val files: ArrayList<GeekFile>? = null,

    @SerializedName("isVisible")
    val isVisible: Boolean = false,

    @SerializedName("productId")
    val productId: Int = 0,

    @SerializedName("productName")
    val productName: String? = null

) : BaseProductModel(), Priceable, Discountable
