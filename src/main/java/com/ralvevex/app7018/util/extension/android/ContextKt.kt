/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API. No active
 * network gives false.
 */
@file:JvmName("ContextKt")

package com.ralvevex.app7018.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
