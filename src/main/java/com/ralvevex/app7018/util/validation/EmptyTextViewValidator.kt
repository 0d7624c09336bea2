/*
 * Fails on an empty TextView by setting its built-in error and focusing it; the text is not
 * trimmed, so a single space passes.
 */
package com.ralvevex.app7018.util.validation

import android.widget.TextView
import androidx.annotation.StringRes

class EmptyTextViewValidator(private val tv: TextView, @StringRes private val errorMsgId: Int) : BaseValidator {

    /**
     * Resolved on the first failure only, then reused.
     */
    private val errorMsgString: String by lazy { tv.resources.getString(errorMsgId) }

    override fun isValid(): Boolean {
        var result = true
        val text = tv.text
        if (text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()
            result = false
        }
        return result
    }
}
