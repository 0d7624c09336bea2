/*
 * Checks that the confirmation field matches the password field, reporting a mismatch on the
 * password layout or, without one, as an error toast.
 */
package com.ralvevex.app7018.util.validation

import android.content.res.Resources
import android.widget.EditText
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(
        private val passwordLayout: TextInputLayout?,
        private val passwordEdit: EditText,
        private val confirmPasswordEdit: EditText) : BaseValidator {

    private val resources: Resources = passwordEdit.resources

    override fun isValid(): Boolean {
        var result = true
        val passwordText = passwordEdit.text.toString()
        val passwordConfirmText = confirmPasswordEdit.text.toString()
        // Raw text is compared, not trimmed: "abc " against "abc" fails, while two empty fields
        // pass.
        if (passwordText != passwordConfirmText) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }
            // Focus goes to the confirmation field even though the message sits on the password
            // layout.
            confirmPasswordEdit.requestFocus()
            result = false
        } else {
            passwordLayout?.error = null
        }
        return result
    }

}
