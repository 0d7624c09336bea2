/*
 * Requires the checkbox to be ticked, showing the given message in a separate TextView when it is
 * not and hiding that view again once it is ticked.
 */
package com.ralvevex.app7018.util.validation

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevex.app7018.util.extension.android.setVisible

class NotSelectedCheckboxValidator(private val cb: CheckBox,
                                   private val tvWithErrorMsg: TextView,
                                   @StringRes private val errorMsgId: Int) : BaseValidator {
    override fun isValid(): Boolean {
        var result = true
        if (!cb.isChecked) {
            tvWithErrorMsg.setVisible(true)
            // The text is set on each failure, so the view shows errorMsgId whatever it held
            // before.
            tvWithErrorMsg.text = tvWithErrorMsg.resources.getString(errorMsgId)
            cb.requestFocus()
            result = false
        } else tvWithErrorMsg.setVisible(false)
        return result
    }

}
