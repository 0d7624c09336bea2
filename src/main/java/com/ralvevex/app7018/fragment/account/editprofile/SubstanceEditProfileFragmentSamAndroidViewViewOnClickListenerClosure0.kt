/*
 * Wraps a (View) -> Unit function as a View.OnClickListener, forwarding each clicked view to it.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.view.View

internal class SubstanceEditProfileFragmentSamAndroidViewViewOnClickListenerClosure0 internal constructor(
    private val function: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) = function.invoke(view)
}
