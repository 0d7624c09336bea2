/*
 * Tinting helpers for drawables. Each helper calls mutate first, so the change does not spread to
 * other drawables that share the same state. The stroke helper does nothing unless the drawable is
 * a GradientDrawable.
 */
@file:JvmName("DrawableKt")

package com.ralvevex.app7018.util.extension.android

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

fun Drawable.colorizeDrawable(@ColorInt color: Int) {
    mutate()
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun Drawable.colorizeBackgroundDrawableStroke(@ColorInt color: Int, strokeWidthPx: Int = 2) {
    (mutate() as? GradientDrawable)?.setStroke(strokeWidthPx, color)
}
