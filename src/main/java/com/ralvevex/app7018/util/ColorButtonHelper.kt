/*
 * Applies a brand color to buttons in bulk: circular progress buttons get indeterminate mode and a
 * filled style, and plain buttons have their background drawable tinted.
 */
package com.ralvevex.app7018.util

import android.widget.Button
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (button in progressButtons) {
        button.setIndeterminateProgressMode(true)
        button.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        button.background.colorizeDrawable(brandColor)
    }
}
