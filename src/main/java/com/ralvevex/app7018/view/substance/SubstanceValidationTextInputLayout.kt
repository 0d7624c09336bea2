/*
 * Swaps the edit text's background between its original drawable and an error drawable as the
 * error message is set or cleared. It also strips color filters from that background. setError
 * remembers the original background, calls the superclass, then picks the drawable.
 * drawableStateChanged clears any color filter on each state change.
 */
package com.ralvevex.app7018.view.substance

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.google.android.material.textfield.TextInputLayout

class SubstanceValidationTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextInputLayout(context, attrs, defStyleAttr) {

    private var defaultBackground: Drawable? = null
    private val errorBackground = ContextCompat.getDrawable(context, R.drawable.background_validation_error_field_substance)

    override fun setError(error: CharSequence?) {
        // Captured only on the first call, so later swaps to errorBackground never replace the
        // remembered original.
        if (defaultBackground == null) {
            defaultBackground = editText?.background
        }

        super.setError(error)

        if (error != null) {
            // Runs after the superclass call, so any color filter present on the background at
            // that point is dropped.
            editText?.background?.clearColorFilter()
        }

        // A null error restores the original background; any other value, even an empty one, shows
        // errorBackground.
        updateBackgroundDrawable(error == null)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateBackgroundColorFilter()
    }

    private fun updateBackgroundColorFilter() {
        editText?.let {
            it.background?.let { backgroundDrawable ->
                if (backgroundDrawable.colorFilter != null) {
                    backgroundDrawable.clearColorFilter()
                }
            }
        }
    }

    private fun updateBackgroundDrawable(isErrorMsgNull: Boolean) {
        editText?.background = if (isErrorMsgNull) defaultBackground else errorBackground
    }
}
