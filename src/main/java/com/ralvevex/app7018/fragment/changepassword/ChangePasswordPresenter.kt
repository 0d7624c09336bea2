/*
 * Forwards a password change to the account repository taken from the menu controller, handing
 * over the presenter's coroutine context and the view's callbacks for success and failure.
 */
package com.ralvevex.app7018.fragment.changepassword

import com.ralvevex.app7018.activity.menu.MenuController

class ChangePasswordPresenter(private val view: ChangePasswordContract.View,
                              menuController: MenuController) : ChangePasswordContract.Presenter() {
    private val myAccountRepository = menuController.myAccountRepository

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // The view's method references serve directly as the success and error callbacks, so
        // whatever error id or message the repository passes reaches onRequestError unchanged.
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext, view::onPasswordChanged, view::onRequestError)
    }
}
