/*
 * Extension helpers for casting a context or fragment to a type it must implement, hiding the soft
 * keyboard, setting window soft-input modes and reading the screen width in pixels.
 */
@file:JvmName("ActivityKt")

package com.ralvevex.app7018.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Walks the ContextWrapper chain through baseContext until it finds an instance of clazz, so a
 * wrapped activity context still resolves. A null context, or reaching the end of the chain,
 * throws ClassCastException.
 */
fun <T> Context?.castActivity(clazz: Class<T>): T {
    var context = this
    while (context != null) {
        if (clazz.isInstance(context)) {
            return clazz.cast(context)!!
        }
        context = (context as? ContextWrapper)?.baseContext
    }
    throw ClassCastException("Activity must implement ${clazz.simpleName}")
}

inline fun <reified T> Context?.castActivity(): T = castActivity(T::class.java)

/**
 * Unlike the context version, this checks only the fragment itself and does not look at its parent
 * or activity.
 */
fun <T> castFragment(fragment: Fragment, clazz: Class<T>): T {
    if (clazz.isInstance(fragment)) {
        return clazz.cast(fragment)!!
    }
    throw ClassCastException("Fragment must implement ${clazz.simpleName}")
}

fun Activity.hideKeyboard() {
    // Falls back to the decor view when nothing has focus, and returns quietly when there is no
    // window.
    val view = currentFocus ?: window?.decorView ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

/**
 * The keyboard stays hidden when the window opens, and the window pans instead of resizing when
 * the keyboard appears.
 */
fun Activity.setInputHiddenAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.displayWidth(): Int {
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

val Activity.screenWidth: Int
    get() = resources.displayMetrics.widthPixels
