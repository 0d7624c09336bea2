/*
 * Keeps one app id in SharedPreferences. Reading appId falls back to Configuration.APP_ID until
 * store has run once, and isStored tells which of the two cases holds.
 */
package com.ralvevex.app7018

import android.content.SharedPreferences

class AppIdStorage(private val sharedPreferences: SharedPreferences) {

    val appId: Int
        get() = sharedPreferences.getInt(APP_ID_PREF, Configuration.APP_ID)

    fun isStored(): Boolean = sharedPreferences.contains(APP_ID_PREF)

    fun store(appId: Int) {
        sharedPreferences.edit().putInt(APP_ID_PREF, appId).apply()
    }

    companion object {
        private const val APP_ID_PREF = "APP_ID_PREF"
    }
}
