/*
 * Checks a phone field with isValidCellPhone; on failure it shows the message on the layout, or as
 * an error toast when there is no layout, then focuses the field.
 */
package com.ralvevex.app7018.util.validation

import android.widget.EditText
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.trimmedText
import com.ralvevex.app7018.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(private val phoneLayout: TextInputLayout?, private val phoneEdit: EditText) : BaseValidator {

    private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        if (!isValidCellPhone(phoneEdit.trimmedText())) {
            when (phoneLayout) {
                null -> showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
                else -> phoneLayout.error = errorMsg
            }
            phoneEdit.requestFocus()
            return false
        } else {
            // Clears a message left by an earlier failed call; in the toast case there is nothing
            // to clear.
            phoneLayout?.error = null
            return true
        }
    }
}
