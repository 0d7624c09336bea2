/*
 * Sends a forgot-password request for an email to the account repository, tagged with the app id
 * read from MenuController at construction. The view's success and error methods go to the
 * repository as its callbacks.
 */
package com.ralvevex.app7018.fragment.account.forgotpassword

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(
        private val view: ForgotPasswordContract.View,
        menuController: MenuController)
    : ForgotPasswordContract.Presenter() {
    
    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId: Int = menuController.appId
    
    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(appId, email, coroutineContext,
                view::onForgotRequestSuccess, view::onForgotRequestError)
    }
}
