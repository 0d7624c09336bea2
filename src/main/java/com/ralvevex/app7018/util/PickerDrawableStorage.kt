package com.ralvevex.app7018.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R

//normal drawables
fun getNormalDrawable(context: Context): Drawable = ContextCompat.getDrawable(
        context, R.drawable.background_circular_normal) !!

//color drawables
fun getColorNormalDrawable(context: Context): Drawable = ContextCompat.getDrawable(
        context, R.drawable.background_color_circular_normal) !!

fun getColorSelectedColorDrawable(context: Context): Drawable = ContextCompat.getDrawable(
        context, R.drawable.background_color_circular_selected) !!

//white theme color drawables
fun getColorNormalWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(
        context, R.drawable.background_color_circular_normal_for_white) !!

fun getColorDisableWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(
        context, R.drawable.background_color_circular_disable_for_white) !!

fun getColorSelectedWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(
        context, R.drawable.background_color_circular_selected_for_white) !!
