/*
 * Removes all WebView cookies, choosing the CookieManager calls by platform version.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

fun clearCookies(context: Context) {
    // On API 22 and up, removeAllCookies runs with no callback, and flush writes the change to
    // storage.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    } else {
        // Older versions go through CookieSyncManager, which is created first and then synced so
        // that the removals are stored.
        val cookieSyncMngr: CookieSyncManager = CookieSyncManager.createInstance(context)
        cookieSyncMngr.startSync()
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncMngr.stopSync()
        cookieSyncMngr.sync()
    }
}
