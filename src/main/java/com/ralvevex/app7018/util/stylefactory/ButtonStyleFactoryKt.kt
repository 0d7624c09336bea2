/*
 * Builds button backgrounds and text colours in code, from a brand gradient or a single colour.
 * Most results are StateListDrawables that show a pressed look while pressed or disabled, and the
 * normal look otherwise. The pressed look often applies alpha 0xB3, which is 179 of 255, or about
 * 70%. Shapes come from an optional drawable resource, or else from a rectangle with 24dp corners.
 * Each state gets its own freshly made shape, so colouring one state does not alter the other.
 */
@file:JvmName("ButtonStyleFactoryKt")

package com.ralvevex.app7018.util.stylefactory

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.settings.brandgradient.colors

private const val PRESSED_ALPHA = 0xB3
private val PRESSED = intArrayOf(android.R.attr.state_pressed)
private val DISABLED = intArrayOf(-android.R.attr.state_enabled)

/**
 * Converts dp to pixels with the display density. At density 2.0, 24dp becomes 48 px.
 */
private fun Resources.dp(value: Int) = value * displayMetrics.density

/**
 * A shapeRes of 0 means no resource. A resource that is not a GradientDrawable also falls back to
 * the rounded shape. mutate keeps later colour changes from leaking into other users of the same
 * resource.
 */
private fun Resources.shape(@DrawableRes shapeRes: Int): GradientDrawable =
        (if (shapeRes == 0) null else ResourcesCompat.getDrawable(this, shapeRes, null)?.mutate() as? GradientDrawable)
                ?: roundedShape()

private fun Resources.roundedShape(): GradientDrawable = GradientDrawable().apply {
    cornerRadius = dp(24)
}

/**
 * Truncates 1dp to whole pixels with a minimum of 1, so at density 0.75 the stroke is 1 px rather
 * than 0.
 */
internal fun Resources.strokeWidth() = dp(1).toInt().coerceAtLeast(1)

/**
 * StateListDrawable uses the first matching state, so the empty catch-all state must come last.
 */
private fun stateList(normal: Drawable, pressed: Drawable): StateListDrawable = StateListDrawable().apply {
    addState(PRESSED, pressed)
    addState(DISABLED, pressed)
    addState(intArrayOf(), normal)
}

/**
 * Applies the same alpha to every gradient colour. The default 0xFF keeps them opaque.
 */
private fun GradientDrawable.gradient(gradient: BrandGradient, orientation: GradientDrawable.Orientation, alpha: Int = 0xFF) = apply {
    this.orientation = orientation
    colors = gradient.colors().map { ColorUtils.setAlphaComponent(it, alpha) }.toIntArray()
}

@JvmOverloads
fun substanceButtonBg(resources: Resources,
                      gradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes shapeRes: Int = 0): StateListDrawable =
        stateList(resources.shape(shapeRes).gradient(gradient, orientation),
                resources.shape(shapeRes).gradient(gradient, orientation, PRESSED_ALPHA))

@JvmOverloads
fun substanceButtonStrokeBg(resources: Resources,
                            gradient: BrandGradient,
                            orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                            @DrawableRes shapeRes: Int = 0): StateListDrawable {
    // Takes the first brand colour for the outline. first() throws NoSuchElementException if the
    // gradient has no colours.
    val strokeColor = gradient.colors().first()
    val normal = resources.shape(shapeRes).apply {
        setColor(Color.WHITE)
        setStroke(resources.strokeWidth(), strokeColor)
    }
    return stateList(normal, resources.shape(shapeRes).gradient(gradient, orientation, PRESSED_ALPHA))
}

fun substanceTabViewBg(resources: Resources,
                       gradient: BrandGradient,
                       orientation: GradientDrawable.Orientation): Drawable =
        resources.shape(0).gradient(gradient, orientation)

/**
 * Normally transparent with an outline in the colour. When pressed or disabled, it is filled with
 * that same colour.
 */
fun Resources.blueberryBorderedButtonBg(@ColorInt color: Int): StateListDrawable {
    val normal = roundedShape().apply {
        setColor(Color.TRANSPARENT)
        setStroke(strokeWidth(), color)
    }
    val pressed = roundedShape().apply {
        setColor(color)
        setStroke(strokeWidth(), color)
    }
    return stateList(normal, pressed)
}

/**
 * White text when pressed and the receiver colour otherwise. This matches the filled pressed state
 * of blueberryBorderedButtonBg.
 */
fun @receiver:ColorInt Int.borderedButtonTextColor(): ColorStateList = ColorStateList(
        arrayOf(PRESSED, intArrayOf()),
        intArrayOf(Color.WHITE, this))

fun filledRoundedButtonBg(resources: Resources, @ColorInt color: Int): StateListDrawable = stateList(
        resources.roundedShape().apply { setColor(color) },
        resources.roundedShape().apply { setColor(ColorUtils.setAlphaComponent(color, PRESSED_ALPHA)) })

fun TextView.colorizeButtonComponentsBg(@ColorInt backgroundColor: Int, @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    background = resources.roundedShape().apply {
        setColor(backgroundColor)
        setStroke(resources.strokeWidth(), strokeColor)
    }
    setTextColor(textColor)
    // Compound drawables are mutated so the tint does not reach other views that share them. Empty
    // slots are skipped.
    compoundDrawablesRelative.forEach { it?.mutate()?.setTint(textColor) }
}
