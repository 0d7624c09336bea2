/*
 * View helpers for setting visibility through isVisible, either as an infix call or as a property,
 * and for hiding or showing the soft keyboard for a view.
 */
@file:JvmName("ViewVisibilityKt")

package com.ralvevex.app7018.util.extension.android

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

infix fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

var View.visible: Boolean
    get() = isVisible
    /**
     * Java callers see the setter as changeVisible.
     */
    @JvmName("changeVisible")
    set(value) {
        isVisible = value
    }

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    // Focus is requested first so the input method has a target to show the keyboard for.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
