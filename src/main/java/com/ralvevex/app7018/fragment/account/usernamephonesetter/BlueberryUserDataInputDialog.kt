/*
 * Blueberry variant of the input dialog that paints the done and update buttons with a rounded
 * background in the brand colour. It shows validation errors inline on the TextInputLayout around
 * each field. Typing in any of the three fields clears the error state on all three layouts.
 */
package com.ralvevex.app7018.fragment.account.usernamephonesetter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.filledRoundedButtonBg
import com.google.android.material.textfield.TextInputLayout

class BlueberryUserDataInputDialog: BaseUserDataInputDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_blueberry_name_phone_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after super so that the view properties, presenter and menuController are ready.
        super.onViewCreated(view, savedInstanceState)
        val bgDrawable = filledRoundedButtonBg(resources, menuController.brandColor)
        for (button in arrayOf(doneBtn, updateUserDataBtn))
            button.background = bgDrawable
        for (et in arrayOf(userNameEt, userPhoneEt, userSecondNameEt)) 
            et.addTextChangedListener(textWatcher)
    }
    
    /**
     * Initialised with the fragment, before onViewCreated registers it on all three edit texts.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) { }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            for (layout in arrayOf(
                    requireView().findViewById<TextInputLayout>(R.id.userSecondNameInputLayout),
                    requireView().findViewById<TextInputLayout>(R.id.userPhoneInputLayout),
                    requireView().findViewById<TextInputLayout>(R.id.userNameInputLayout)))
                // Turning error mode off hides the message, and the next error assignment in the
                // show methods turns it back on.
                layout.isErrorEnabled = false
        }
    }

    override fun showFirstNameInvalidError() {
        // Called only from the base validation, when the trimmed first name is empty.
        requireView().findViewById<TextInputLayout>(R.id.userNameInputLayout).error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        requireView().findViewById<TextInputLayout>(R.id.userSecondNameInputLayout).error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        requireView().findViewById<TextInputLayout>(R.id.userPhoneInputLayout).error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    companion object {

        @JvmStatic
        fun newInstance() = BlueberryUserDataInputDialog()
        
    }

}
