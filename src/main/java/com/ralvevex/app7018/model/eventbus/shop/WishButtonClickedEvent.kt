/*
 * A data class wrapping one non-null ProductModel, with equality following that product.
 */
package com.ralvevex.app7018.model.eventbus.shop

import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
