/*
 * Turns the brand's image and watermark file names into local path strings through the getFileUri
 * extension on Context.
 */
package com.ralvevex.app7018.model.settings.appbrand

import android.content.Context

import com.ralvevex.app7018.util.getFileUri

fun AppBrand.localImagePath(context: Context): String? = context.getFileUri(imageName)

fun AppBrand.localWatermark(context: Context): String? = context.getFileUri(watermark)
