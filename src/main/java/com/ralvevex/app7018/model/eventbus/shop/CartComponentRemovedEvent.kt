/*
 * Holds an optional product and an optional component, and either may be null. The nested Builder
 * fills them through chained setters, and build creates the event.
 */
package com.ralvevex.app7018.model.eventbus.shop

import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(val product: ProductModel?, val component: Component?) {

    class Builder {
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel): Builder {
            this.product = product
            return this
        }

        fun setSubProduct(component: Component): Builder {
            this.component = component
            return this
        }

        /**
         * Any value whose setter was never called stays null, so a bare build() gives an event
         * with both fields null.
         */
        fun build(): CartComponentRemovedEvent {
            return CartComponentRemovedEvent(product, component)
        }
    }
}
