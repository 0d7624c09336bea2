/*
 * Contract for the web social login screen: the presenter logs in with an external provider token
 * or loads the account.
 */
package com.ralvevex.app7018.fragment.account.websociallogin

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.account.acountmodel.Account

interface WebSocialLoginContract {

    interface View {

        fun onLoginError(errorId: Int?, errorMsg: String?)

        fun onLoginSuccess(account: Account)

        /**
         * This callback receives the access token and refresh token together.
         */
        fun onTokensReceived(accessToken: String, refreshToken: String)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getAccount()

        abstract fun externalLogin(accessToken: String, loginProvider: String)
    }
}
