/*
 * Wraps a mutable, initially empty list of product models as one storable value.
 */
package com.ralvevex.app7018.model.shop.productdetails

import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

/**
 * JvmOverloads also adds a no-argument constructor for Java callers, using the default list.
 */
data class ProductCartStorageModel @JvmOverloads constructor(
    var productModels: ArrayList<ProductModel> = arrayListOf()
)
