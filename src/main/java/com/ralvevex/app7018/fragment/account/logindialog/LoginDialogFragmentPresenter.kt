/*
 * Runs the login dialog's network requests through the account repository, giving each call the
 * presenter's coroutine context and sending every failure to the view's login-error callback.
 * Login and registration share one chain: they store the returned access and refresh tokens, fetch
 * the account, save it back to the server, then mark the user logged in and tell the view.
 * Forgot-password and login-type requests report straight to the view on success.
 */
package com.ralvevex.app7018.fragment.account.logindialog

import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.model.account.acountmodel.Account
import timber.log.Timber

class LoginDialogFragmentPresenter(val view: LoginDialogContact.View,
                                   baseContract: BaseContract) : LoginDialogContact.Presenter() {

    /**
     * Taken from baseContract once, at construction, along with the app id and account manager.
     */
    private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
    private val appId: Int = baseContract.appId
    private val accountManager: AccountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        requestLoginTypesAppRelease()
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        myAccountRepository.register(appId,
                email,
                password,
                deviceId,
                coroutineContext,
                {
                    // The account chain starts only after both tokens are stored.
                    accountManager.storeToken(it.accessToken, it.refreshToken)
                    saveAccount()
                },
                view::onLoginError)
    }

    override fun requestForgotPassword(email: String) {
        myAccountRepository.forgotPassword(appId,
                email,
                coroutineContext,
                { view.onForgotRequestSuccess() },
                view::onLoginError)
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId,
                email,
                password,
                coroutineContext,
                {
                    accountManager.storeToken(it.accessToken, it.refreshToken)
                    saveAccount()
                },
                view::onLoginError)
    }

    internal fun requestLoginTypesAppRelease() {
        Timber.d("requestLoginTypes")
        myAccountRepository.getLoginTypes(coroutineContext,
                { view.onGetLoginTypesSuccess(it) },
                view::onLoginError)
    }

    // Loads the account after a token was stored and pushes it back to the server
    private fun saveAccount() {
        myAccountRepository.getAccount(coroutineContext,
                { requestSaveAccountSettingsToServer(it) },
                view::onLoginError)
    }

    /**
     * The account given to onAccountSaved is the one the save call's success callback returns, not
     * necessarily the fetched one.
     */
    private fun requestSaveAccountSettingsToServer(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext,
                ::onAccountSaved,
                view::onLoginError)
    }

    /**
     * Reached only when register or login, the fetch and the save all succeed, so a failure at any
     * step leaves the session helper untouched.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }
}
