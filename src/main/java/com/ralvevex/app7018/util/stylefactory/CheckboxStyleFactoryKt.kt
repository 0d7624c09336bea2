/*
 * Builds checkbox drawables in code, as a square or a circle of 20dp. When checked, it is filled
 * and outlined in the given colour. When unchecked, it is transparent with a light grey outline.
 * Rectangles get 3dp corners, so at density 3 the box is 60 px with 9 px corners. The checked
 * state is added first because the empty state set matches anything.
 */
@file:JvmName("CheckboxStyleFactoryKt")

package com.ralvevex.app7018.util.stylefactory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt

private fun Context.checkboxShape(shape: Int, @ColorInt fill: Int, @ColorInt stroke: Int) = GradientDrawable().apply {
    val density = resources.displayMetrics.density
    val size = (20 * density).toInt()
    this.shape = shape
    setSize(size, size)
    setColor(fill)
    setStroke(resources.strokeWidth(), stroke)
    if (shape == GradientDrawable.RECTANGLE) cornerRadius = 3 * density
}

private fun Context.checkbox(shape: Int, @ColorInt color: Int): StateListDrawable {
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), checkboxShape(shape, color, color))
        addState(intArrayOf(), checkboxShape(shape, Color.TRANSPARENT, Color.LTGRAY))
    }
}

fun Context.roundCheckbox(@ColorInt color: Int): StateListDrawable = checkbox(GradientDrawable.OVAL, color)

fun rectangleCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
        context.checkbox(GradientDrawable.RECTANGLE, color)
