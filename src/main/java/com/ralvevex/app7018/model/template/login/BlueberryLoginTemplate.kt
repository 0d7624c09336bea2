/*
 * Supplies the sign-in screen for this login template by handing the optional completion listener
 * to the Blueberry sign-in fragment's factory and returning that fragment.
 */
package com.ralvevex.app7018.model.template.login

import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment
            = BlueberrySignInFragment.newInstance(onLoginCompletedListener)
}
