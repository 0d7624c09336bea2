/*
 * Small View helpers: visibility and background-color properties, a one-shot pre-draw callback,
 * property delegates that look up child views by id, recoloring of GradientDrawable backgrounds,
 * an RTL check and a lookup of the hosting Activity. No state is kept between calls. The
 * recoloring helpers that cast the background require it to already be a GradientDrawable, for
 * example one installed by colorizeGradientView.
 */
package com.ralvevex.app7018.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.settings.brandgradient.colors
import com.ralvevex.app7018.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app7018.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

/**
 * Sets the background color from a color resource.
 * Reading the resource back is not supported, the getter always throws.
 * */
var View.backgroundColorRes: Int
    @ColorRes
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) {
        // The resource id is turned into a color int through the view's own context.
        setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // False maps to GONE, so the hidden view gives up its layout space, and the getter also
        // reads INVISIBLE as not visible.
        visibility = if (value) View.VISIBLE else View.GONE
    }

// Runs the action before the next draw and removes the listener afterwards
inline fun <T : View> T.doOnPreDraw(crossinline action: (view: T) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            // The captured observer can die if the view moves to another window, so removal then
            // goes through the view's current observer.
            if (vto.isAlive) vto.removeOnPreDrawListener(this)
            else this@doOnPreDraw.viewTreeObserver.removeOnPreDrawListener(this)
            // Returning true lets the pending draw go ahead.
            return true
        }
    })
}

fun <T : View> view(@IdRes id: Int): ReadOnlyProperty<Any, T> {
    return ViewFinderDelegate(id)
}

fun <T : View> optionalView(@IdRes id: Int): ReadOnlyProperty<Any, T?> {
    return OptionalViewFinderDelegate(id)
}

fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    // A background that is not a GradientDrawable, or is null, makes this cast throw.
    val drawable = background as GradientDrawable
    // Mutating first keeps the color change from reaching other views that share the same drawable
    // state.
    drawable.mutate()
    drawable.setColor(color)
}

fun View.colorizeBackgroundStroke(color: Int) {
    background.colorizeBackgroundDrawableStroke(color)
}

fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    val drawable = GradientDrawable()
    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    drawable.orientation = orientation
    drawable.colors = gradient.colors()
    // A zero-width stroke draws no border.
    drawable.setStroke(0, 0)
    background = drawable
}

/*
Recolors the existing gradient background in place
 */
fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    (background as GradientDrawable).apply {
        mutate()
        colors = gradient.colors()
    }
}

val View.isRtl: Boolean
    get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

val View.activity: Activity
    get() {
        var context: Context = context
        // Each ContextWrapper layer is unwrapped until an Activity is found.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        // Reached when the chain ends in a plain Context that is not an Activity.
        throw IllegalStateException("View isn't attached to the activity")
    }
