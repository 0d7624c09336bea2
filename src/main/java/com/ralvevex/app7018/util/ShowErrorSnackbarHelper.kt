/*
 * Shows an indefinite error snackbar on a view, with white text and a white try-again action that
 * calls onClickListener. On its first pre-draw, the snackbar clears any CoordinatorLayout behavior
 * set on it.
 */
package com.ralvevex.app7018.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app7018.R
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(@StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) {
    val message = context.run {
        // errorId takes priority. Otherwise errorMsg is used, unless it is null or empty, in which
        // case the generic internal-error string is shown.
        errorId?.let { return@run getString(it) }
        if (errorMsg.isNullOrEmpty()) getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR) else errorMsg
    }
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE)
    snackbar.setAction(R.string.TRY_AGAIN) { view -> onClickListener(view) }
    val snackbarView = snackbar.view
    snackbarView.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
    snackbar.show()
    snackbar.view.viewTreeObserver.addOnPreDrawListener (object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing the listener first makes this block run only once. Returning true lets the
            // frame draw.
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            val layoutParams = snackbar.view.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                // Clearing the behavior drops CoordinatorLayout handling such as swipe-to-dismiss.
                layoutParams.behavior = null
            }
            return true
        }
    })
}
