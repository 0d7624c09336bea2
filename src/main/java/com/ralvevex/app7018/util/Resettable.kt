/*
 * Contract for objects that can restore their initial state when asked.
 */
package com.ralvevex.app7018.util

interface Resettable {
    fun reset()
}
