/*
 * Declares the password-change screen's view callbacks and presenter request, pairing the current
 * and new password with success and error reporting back to the view.
 */
package com.ralvevex.app7018.fragment.changepassword

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {
    interface View : OnDrawerOptionEnabled {
        fun onPasswordChanged()
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
