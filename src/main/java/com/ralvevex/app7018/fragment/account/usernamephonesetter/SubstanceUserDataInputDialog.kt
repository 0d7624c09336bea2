/*
 * Substance variant of the input dialog that gives the update and done buttons a background built
 * from the brand gradient. It reports every validation error as an error toast instead of marking
 * a field.
 */
package com.ralvevex.app7018.fragment.account.usernamephonesetter

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.toast.showErrorToast

class SubstanceUserDataInputDialog: BaseUserDataInputDialog() {
    
    override fun getLayoutId(): Int = R.layout.dialog_substance_name_phone_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (button in arrayOf(
                requireView().findViewById<Button>(R.id.update_user_data_button),
                doneBtn))
            // A new background drawable is built for each button in the loop.
            button.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun showFirstNameInvalidError() {
        showError(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        showError(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }
    
    private fun showError(@StringRes messageId: Int) {
        // Passes no resource id, only the resolved message text, to the shared toast helper; the
        // fragment must still be attached to an activity.
        showErrorToast(activity!!, null, getString(messageId))
    }

    companion object {

        @JvmStatic
        fun newInstance() = SubstanceUserDataInputDialog()

    }
    
}
