/*
 * Computes a media size's width-to-height ratio, falling back to 16:9 when either side is not
 * positive.
 */
package com.ralvevex.app7018.model.file.mediasize

private const val DEFAULT_ASPECT_RATIO = (16.0 / 9.0).toFloat()

fun MediaSize.isValid() = width > 0 && height > 0

fun MediaSize.aspectRatio(): Float = if (isValid()) {
    width.toFloat() / height
} else {
    DEFAULT_ASPECT_RATIO
}
