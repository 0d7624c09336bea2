/*
 * Fails when the spinner sits on the caller-given placeholder position, showing an info toast and
 * focusing the spinner.
 */
package com.ralvevex.app7018.util.validation

import android.widget.Spinner
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showToast

class CountrySpinnerValidator(private val countrySpinner: Spinner, private val nothingSelectedId: Int) : BaseValidator {
    override fun isValid(): Boolean {
        var result = true
        // With nothingSelectedId 0, a spinner still at position 0 fails; any other position
        // passes.
        if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()
            result = false
        }
        return result
    }
}
