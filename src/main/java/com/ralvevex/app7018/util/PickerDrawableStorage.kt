/*
 * Context extensions that load circular background drawables in normal and color variants, plus
 * color variants for the white theme. Each one loads its resource through ContextCompat and
 * asserts it is non-null, so a missing resource throws a NullPointerException instead of returning
 * null.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R

//normal drawables
fun Context.getNormalDrawable(): Drawable = ContextCompat.getDrawable(
        this, R.drawable.background_circular_normal) !!

//color drawables
fun Context.getColorNormalDrawable(): Drawable = ContextCompat.getDrawable(
        this, R.drawable.background_color_circular_normal) !!

fun Context.getColorSelectedColorDrawable(): Drawable = ContextCompat.getDrawable(
        this, R.drawable.background_color_circular_selected) !!

//white theme color drawables
fun Context.getColorNormalWhiteDrawable(): Drawable = ContextCompat.getDrawable(
        this, R.drawable.background_color_circular_normal_for_white) !!

/**
 * Only the white-theme color set has a disabled variant alongside its normal and selected ones.
 */
fun Context.getColorDisableWhiteDrawable(): Drawable = ContextCompat.getDrawable(
        this, R.drawable.background_color_circular_disable_for_white) !!

fun Context.getColorSelectedWhiteDrawable(): Drawable = ContextCompat.getDrawable(
        this, R.drawable.background_color_circular_selected_for_white) !!
