/*
 * Persists the signed-in account as Gson JSON, and the access and refresh tokens as plain strings,
 * in SharedPreferences. Every write uses apply, so later reads see the new value at once while the
 * disk write happens in the background. The existence checks only test whether a value is stored.
 * removeAccount clears all three keys in one edit and then clears the unread-message config. The
 * field setters go through updateAccount, which reads the account, changes it, rewrites the whole
 * object, and does nothing when no account is stored.
 */
package com.ralvevex.app7018.component

import android.content.SharedPreferences
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.google.gson.Gson

class AccountManager(
    private val sharedPreferences: SharedPreferences,
    private val unreadMessagesConfig: UnreadMessagesConfig,
    private val gson: Gson
) {

    fun isAccountExist(): Boolean = restoreAccount() != null

    fun isTokenExist(): Boolean = restoreAccessToken() != null

    fun storeAccount(account: Account) {
        sharedPreferences.edit().putString(ACCOUNT_PREF, gson.toJson(account)).apply()
    }

    fun restoreAccount(): Account? =
        sharedPreferences.getString(ACCOUNT_PREF, null)?.let { gson.fromJson(it, Account::class.java) }

    fun removeAccount() {
        sharedPreferences.edit()
            .remove(ACCOUNT_PREF)
            .remove(ACCESS_TOKEN_PREF)
            .remove(REFRESH_TOKEN_PREF)
            .apply()
        unreadMessagesConfig.clear()
    }

    fun storeToken(accessToken: String, refreshToken: String) {
        sharedPreferences.edit()
            .putString(ACCESS_TOKEN_PREF, accessToken)
            .putString(REFRESH_TOKEN_PREF, refreshToken)
            .apply()
    }

    fun restoreAccessToken(): String? = sharedPreferences.getString(ACCESS_TOKEN_PREF, null)

    fun restoreRefreshToken(): String? = sharedPreferences.getString(REFRESH_TOKEN_PREF, null)

    fun setAccountUserName(firstName: String, lastName: String) = updateAccount {
        it.firstName = firstName
        it.lastName = lastName
    }

    fun setAccountPhoneNumber(phoneNumber: String) = updateAccount { it.phoneNumber = phoneNumber }

    fun setAccountEmail(email: String) = updateAccount { it.email = email }

    /**
     * Read-modify-write on a freshly parsed copy: the lambda mutates it and storeAccount saves it
     * back, so each setter changes only its own fields and keeps the rest.
     */
    private fun updateAccount(change: (Account) -> Unit) {
        restoreAccount()?.let {
            change(it)
            storeAccount(it)
        }
    }

    companion object {
        private const val ACCOUNT_PREF = "ACCOUNT_PREF"
        private const val ACCESS_TOKEN_PREF = "ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "REFRESH_TOKEN_PREF"
    }
}
