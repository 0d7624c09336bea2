/*
 * Pairs a category type with a counter.
 */
package com.ralvevex.app7018.model.account

data class CategoryInformationModel(val categoryType: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var counter: Int = 0
}
