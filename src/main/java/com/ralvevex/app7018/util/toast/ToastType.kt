/*
 * Picks the Toasty style that showToast uses: plain, error, success or info.
 */
package com.ralvevex.app7018.util.toast

enum class ToastType{
    SIMPLE, ERROR, SUCCESS, INFO
}
