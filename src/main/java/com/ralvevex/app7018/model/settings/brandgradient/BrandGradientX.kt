/*
 * Parses the gradient's two color strings into an int array, start first.
 */
package com.ralvevex.app7018.model.settings.brandgradient

import com.ralvevex.app7018.util.parseColor

fun BrandGradient.colors() = intArrayOf(
        parseColor(startColor),
        parseColor(endColor))
