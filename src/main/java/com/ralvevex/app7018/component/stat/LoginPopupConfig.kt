/*
 * Persists one flag recording whether the login popup dialog has been shown; it reads false until
 * set, and isPopupAlreadyShown simply returns that flag.
 */
package com.ralvevex.app7018.component.stat

import android.content.SharedPreferences

class LoginPopupConfig(private val sharedPreferences: SharedPreferences) {

    var dialogShown: Boolean
        get() = sharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false)
        set(value) = sharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, value).apply()

    fun isPopupAlreadyShown(): Boolean = dialogShown

    companion object {
        private const val DIALOG_SHOWN_PREF = "LOGIN_POPUP_DIALOG_SHOWN_PREF"
    }
}
