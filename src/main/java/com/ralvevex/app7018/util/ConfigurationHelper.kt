/*
 * Runs the given action only when the checked flag is true, and does nothing otherwise.
 */
package com.ralvevex.app7018.util

fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue.invoke()
    }
}
