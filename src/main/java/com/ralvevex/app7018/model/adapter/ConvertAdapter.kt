/*
 * Declares a single-method conversion from an input R to a result T, with R contravariant and T
 * covariant.
 */
package com.ralvevex.app7018.model.adapter

interface ConvertAdapter<out T, in R> {

    fun convert(input: R): T
}
