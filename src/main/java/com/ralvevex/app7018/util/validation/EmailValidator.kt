/*
 * Checks an email field with isValidEmail and reports failure through the first available channel:
 * the layout's error, a separate error view plus stroke colour, a tinted background with an error
 * hint, or an error toast. On success the same precedence decides what is reset. The stroke and
 * tint steps run only when the field has a background and both colours are non-zero, so leaving
 * either at the default 0 turns them off.
 */
package com.ralvevex.app7018.util.validation

import android.content.res.Resources
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmailValidator @JvmOverloads constructor(
        private val emailEdit: EditText,
        private val emailLayout: TextInputLayout? = null,
        private val emailErrorView: TextView? = null,
        @ColorInt private val defaultStrokeColor: Int = 0,
        @ColorInt private val errorStrokeColor: Int = 0) : BaseValidator {

    private val resources: Resources = emailEdit.resources

    override fun isValid(): Boolean {
        var result = true
        if (!isValidEmail(emailEdit.text.toString())) {
            // Branches are tried in order, so a layout wins over the error view and tint even when
            // those are given too.
            when {
                emailLayout != null -> emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
                emailErrorView != null -> {
                    emailErrorView.setVisible(true)
                    emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)
                    if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                }
                emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0 -> {
                    // mutate() gives this field its own drawable state, so the filter does not
                    // tint other views sharing the same background.
                    emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                    emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
                    emailEdit.setHintTextColor(errorStrokeColor)
                }
                else -> showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
            }
            emailEdit.requestFocus()
            result = false
        } else if (emailLayout != null) {
            emailLayout.error = null
        } else if (emailErrorView != null) {
            emailErrorView.setVisible(false)
            if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
            }
        } else if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
            emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
        }
        return result
    }

}
