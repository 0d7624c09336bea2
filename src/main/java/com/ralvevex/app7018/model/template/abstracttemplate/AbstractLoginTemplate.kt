/*
 * Declares the one factory a login template must provide: the sign-in screen, given a completion
 * listener.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    /**
     * The listener is nullable here, while getSignUpFragment in AbstractMainTemplate requires a
     * non-null one.
     */
    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BaseSignInFragment
}
