/*
 * Returns a per-install identifier: a random UUID created on the first call, saved to private
 * shared preferences, and read back on every later call.
 */
@file:JvmName("UniqueDeviceIdentifierProviderKt")

package com.ralvevex.app7018.util

import android.content.Context
import java.util.UUID

private const val DEVICE_ID_PREFERENCES = "device_id_preferences"
private const val DEVICE_ID_KEY = "device_id"

fun getDeviceId(context: Context): String {
    val preferences = context.getSharedPreferences(DEVICE_ID_PREFERENCES, Context.MODE_PRIVATE)
    return preferences.getString(DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
        preferences.edit().putString(DEVICE_ID_KEY, it).apply()
    }
}
