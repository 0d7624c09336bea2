/*
 * Fails when the field's trimmed text is empty, showing the given string on the layout or, with no
 * layout, as an error toast, and focusing the field.
 */
package com.ralvevex.app7018.util.validation

import android.widget.EditText
import androidx.annotation.StringRes
import com.ralvevex.app7018.util.extension.android.trimmedText
import com.ralvevex.app7018.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmptyEditTextValidator(private val editLayout: TextInputLayout? = null,
                             private val editText: EditText,
                             @StringRes private val errorMsgId: Int) : BaseValidator {
    override fun isValid(): Boolean {
        var result = true
        if (editText.trimmedText().isEmpty()) {
            if (editLayout != null) {
                editLayout.error = editLayout.resources.getString(errorMsgId)
            } else {
                showErrorToast(editText.context, errorMsgId)
            }
            editText.requestFocus()
            result = false
        } else {
            // Clears a message from an earlier failed call; with no layout there is nothing to
            // clear.
            editLayout?.error = null
        }
        return result
    }

}
