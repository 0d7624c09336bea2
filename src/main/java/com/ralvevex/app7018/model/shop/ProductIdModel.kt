/*
 * Wraps a single product id, which Gson maps from the JSON key productId.
 */
package com.ralvevex.app7018.model.shop

import com.google.gson.annotations.SerializedName

data class ProductIdModel(@SerializedName("productId")
                          val productId: Int)
