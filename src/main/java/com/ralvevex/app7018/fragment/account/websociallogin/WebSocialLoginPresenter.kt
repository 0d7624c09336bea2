package com.ralvevex.app7018.fragment.account.websociallogin

import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.network.AccessTokenResponseModel

/**
 * Passes each login request to the account repository on this presenter's coroutine context and
 * returns each result to the view through callbacks.
 */
class WebSocialLoginPresenter(val view: WebSocialLoginContract.View, private val baseContract: BaseContract)
    : WebSocialLoginContract.Presenter() {

    override fun getAccount() {
        baseContract.myAccountRepository.getAccount(
            coroutineContext,
            view::onLoginSuccess,
            view::onLoginError
        )
    }

    override fun externalLogin(accessToken: String, loginProvider: String) {
        baseContract.myAccountRepository.externalLogin(
            accessToken,
            loginProvider,
            coroutineContext,
            { token: AccessTokenResponseModel -> view.onTokensReceived(token.accessToken, token.refreshToken) },
            view::onLoginError
        )
    }

}
