/*
 * Deep-copies a nullable Price list element by element with copy(); a null input gives a new empty
 * list.
 */
package com.ralvevex.app7018.model.shop.productdetails.price

import java.util.ArrayList

fun arrayCopy(another: ArrayList<Price>?): ArrayList<Price> {
    return another?.let {
        ArrayList<Price>().apply {
            it.forEach {
                this.add(it.copy())
            }
        }
    } ?: ArrayList()

}
