/*
 * A product name with its price before and after the discount.
 */
package com.ralvevex.app7018.model.shop.coupon

data class DiscountedProductModel(val name: String,
                                  val newPrice: Double,
                                  val oldPrice: Double)
