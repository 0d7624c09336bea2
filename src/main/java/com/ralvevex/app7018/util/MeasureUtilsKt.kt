/*
 * Converts between dp, px and sp using the display metrics of the given Resources.
 */
@file:JvmName("MeasureUtilsKt")

package com.ralvevex.app7018.util

import android.content.res.Resources
import java.util.Random

fun dp2px(resources: Resources, dp: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dp * scale + 0.5f).toInt()
}

fun px2sp(resources: Resources, pxValue: Float): Float {
    return pxValue / resources.displayMetrics.scaledDensity
}

fun randomPxSize(resources: Resources, fromDp: Int, toDp: Int): Int {
    // nextInt excludes its bound, so results run from fromDp to toDp−1 dp, and nextInt throws
    // unless toDp is greater than fromDp.
    return dp2px(resources, (fromDp + Random().nextInt(toDp - fromDp)).toFloat())
}
