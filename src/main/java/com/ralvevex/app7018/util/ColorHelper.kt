/*
 * Turns color strings into ints, expanding #RGB shorthand and returning light gray when the
 * leading # is missing.
 */
package com.ralvevex.app7018.util

import android.graphics.Color

private const val PREFIX = "#"

fun parseColor(color: String): Int {
    if (!color.startsWith(PREFIX)) {
        return Color.LTGRAY
    }

    val newColor: String = when (color.length) {
        4 -> getNewColor(color)
        else -> color
    }
    return Color.parseColor(newColor)
}

private fun getNewColor(color: String): String {
    // "#abc" becomes "#aabbcc".
    return PREFIX + color.replace("#","").map { "$it$it" }.joinToString("")
}
