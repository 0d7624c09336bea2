/*
 * Checks the password field with isValidPassword and reports failure through one channel, chosen
 * by which optional views were supplied: the TextInputLayout error, else a separate error
 * TextView, else a toast. On success it clears what that same channel showed, so calling isValid
 * again after an edit resets the error state.
 */
package com.ralvevex.app7018.util.validation

import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class PasswordValidator @JvmOverloads constructor(
    private val passwordEdit: EditText,
    private val passwordLayout: TextInputLayout? = null,
    private val passwordErrorView: TextView? = null,
    @param:ColorInt private val defaultStrokeColor: Int = 0,
    @param:ColorInt private val errorStrokeColor: Int = 0
) : BaseValidator {

    override fun isValid(): Boolean {
        if (!isValidPassword(passwordEdit.text.toString())) {
            // The layout takes priority: if both a layout and an error view are passed, the error
            // view is never touched.
            if (passwordLayout != null) {
                passwordLayout.error = passwordLayout.resources.getString(R.string.WRONG_PASSWORD_VALIDATION)
            } else if (passwordErrorView != null) {
                passwordErrorView.setVisible(true)
                passwordErrorView.text = passwordErrorView.resources.getString(R.string.WRONG_PASSWORD_VALIDATION)
                // Stroke recolouring runs only when the field has a background and both colours
                // were given; the default of zero for either colour skips it.
                if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
                }
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_VALIDATION)
            }
            passwordEdit.requestFocus()
            return false
        } else {
            // Mirrors the failure branch so the same channel is cleared; the toast fallback needs
            // no reset.
            if (passwordLayout != null) {
                passwordLayout.error = null
            } else if (passwordErrorView != null) {
                passwordErrorView.setVisible(false)
                if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
                }
            }
            return true
        }
    }
}
