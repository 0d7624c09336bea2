/*
 * Registers a new account through a chain of callbacks. The chain runs register, then stores the
 * tokens, fetches the account, logs the user in, notifies the view and finally registers the push
 * token. Every repository call runs in the presenter's coroutineContext. Failures from register or
 * getAccount go to view.onRegisterError, and the push registration outcome is ignored.
 */
package com.ralvevex.app7018.fragment.account.signup

import android.content.Context
import com.ralvevex.app7018.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7018.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View, val context: Context,
                      menuController: MenuController): SignUpContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId
    private val accountManager = menuController.accountManager
    private val appConfigRepository = menuController.appConfigRepository
    private val sharedPreferences = menuController.sharedPreferences

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        // On success the access and refresh tokens are saved before saveAccount fetches the
        // profile, and the fetch only starts after that.
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, {
            accountManager.storeToken(it.accessToken, it.refreshToken)
            saveAccount()
        }, { code, error -> view.onRegisterError(code, error) })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, {
            LoggedUserSessionHelper.logInUser(accountManager, it)
            // The view hears of success before push registration starts, so a push failure cannot
            // change what the user sees.
            view.onRegisterSuccess()
            sendRegistrationToServer()
        }, { code, error ->
            view.onRegisterError(code, error)
        })
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // A missing or null stored token becomes an empty string, and the device is still
        // registered with it.
        val token = sharedPreferences.getString("fire_base_token", "") ?: ""
        val model = RegisterGcmDeviceModel(token, deviceId)
        
        // Both callbacks are empty, so success and failure are silently dropped.
        appConfigRepository.registerFcmDevice(model, coroutineContext, {
        }, { _, _ -> })
    }
}
