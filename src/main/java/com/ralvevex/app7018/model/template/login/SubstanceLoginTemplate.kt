/*
 * Plugs the Substance sign-in fragment into the abstract login template. The listener parameter is
 * nullable, so null is accepted and forwarded to the factory as is.
 */
package com.ralvevex.app7018.model.template.login

import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment
            = SubstanceSignInFragment.newInstance(onLoginCompletedListener)
}
