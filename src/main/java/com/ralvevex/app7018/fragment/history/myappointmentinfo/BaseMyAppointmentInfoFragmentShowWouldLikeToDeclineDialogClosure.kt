/*
 * Dialog callback whose only action is to dismiss the dialog it receives.
 */
package com.ralvevex.app7018.fragment.history.myappointmentinfo

import android.app.Dialog

internal object BaseMyAppointmentInfoFragmentShowWouldLikeToDeclineDialogClosure : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) =
            dialog.dismiss()
}
