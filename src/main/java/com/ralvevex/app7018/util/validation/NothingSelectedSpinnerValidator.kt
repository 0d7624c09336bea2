/*
 * Rejects a spinner that is still at position zero, treating that first entry as no choice made,
 * and on rejection shows an error toast and moves focus back to the spinner.
 */
package com.ralvevex.app7018.util.validation

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app7018.util.toast.showErrorToast

class NothingSelectedSpinnerValidator(
    private val spinner: AppCompatSpinner,
    @StringRes private val errorMsgId: Int
)
    : BaseValidator {

    override fun isValid(): Boolean {
        return if (spinner.selectedItemPosition == 0) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            false
        } else {
            true
        }
    }
}
