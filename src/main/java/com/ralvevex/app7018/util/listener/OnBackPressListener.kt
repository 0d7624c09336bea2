/*
 * Contract for objects told of a back press; by default the answer is false.
 */
package com.ralvevex.app7018.util.listener

interface OnBackPressListener {

    fun onBackPressed(): Boolean = false
}
