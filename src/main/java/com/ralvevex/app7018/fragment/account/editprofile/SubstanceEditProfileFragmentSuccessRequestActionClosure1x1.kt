/*
 * A Runnable that sets the held view's isClickable back to true each time it runs.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.view.View

internal class SubstanceEditProfileFragmentSuccessRequestActionClosure1x1 internal constructor(
    private val view: View
) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
