/*
 * Drives the login screen: credentials go to the account repository, and on success the returned
 * tokens are stored before the account is fetched. When the account arrives, the user is marked
 * logged in, the push device is registered and the view is told of success. A failure in either
 * the login or the account step goes to onLoginError. Login types are fetched separately and
 * reported straight to the view.
 */
package com.ralvevex.app7018.fragment.account.login

import android.content.Context
import android.content.SharedPreferences

import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.network.AccessTokenResponseModel
import com.ralvevex.app7018.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7018.util.getDeviceId

import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View, private val context: Context,
                     baseContract: BaseContract) : LoginContract.Presenter() {

    private val accountManager: AccountManager = baseContract.accountManager
    private val appId: Int = baseContract.appId
    private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
    private val appConfigRepository: AppConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences: SharedPreferences = baseContract.sharedPreferences

    override fun requestLogin(email: String, password: String) {
        // Login and account-fetch failures share onLoginError, so the view cannot tell which step
        // failed.
        myAccountRepository.login(appId, email, password, coroutineContext, { accessTokenResponse: AccessTokenResponseModel ->
            accountManager.storeToken(accessTokenResponse.accessToken, accessTokenResponse.refreshToken)
            saveAccount()
        }, view::onLoginError)
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        // Only fetches the account; logging the user in happens in onAccountSaved.
        myAccountRepository.getAccount( coroutineContext, ::onAccountSaved, view::onLoginError)
    }

    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        // Success is reported without waiting for device registration, whose outcome is dropped.
        view.onLoginSuccess()
    }

    private fun sendRegistrationToServer() {
        val deviceId: String = getDeviceId(context)
        // A missing stored token falls back to an empty string, and registration is still sent.
        val token = sharedPreferences.getString("fire_base_token", "") ?: ""
        val body = RegisterGcmDeviceModel(token, deviceId)

        // Registration result is ignored
        appConfigRepository.registerFcmDevice(body, coroutineContext, {}, { _, _ -> })
    }

    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext, view::onGetLoginTypesSuccess, view::onGetLoginTypesError)
    }
}
