/*
 * Holds a gradient's start and end colors as unparsed strings.
 */
package com.ralvevex.app7018.model.settings.brandgradient

data class BrandGradient(
        val startColor: String,
        val endColor: String)
