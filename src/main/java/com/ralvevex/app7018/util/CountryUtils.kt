/*
 * Converts between ISO country codes and country names in the device's display language, and
 * guesses the user's country.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Rebuilds the whole map on every call, ordered by display name, so callers that loop over it pay
 * that cost each time.
 */
fun getCountries(): Map<String, String> = Locale.getISOCountries()
        .associateWith { Locale("", it).displayCountry }
        .toList()
        .sortedBy { (_, name) -> name }
        .toMap(LinkedHashMap())

/**
 * Matching ignores case, and an unknown name returns an empty string.
 */
fun getCountryCode(countryName: String): String =
        getCountries().entries.firstOrNull { it.value.equals(countryName, true) }?.key ?: ""

fun getCountryName(countryCode: String?): String =
        if (countryCode.isNullOrEmpty()) "" else Locale("", countryCode).displayCountry

fun Context.getUserCountry(): String {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // Prefers the SIM country, then the network country, each only if it is two letters long, and
    // otherwise falls back to the default locale's country.
    val country = telephonyManager?.simCountryIso?.takeIf { it.length == 2 }
            ?: telephonyManager?.networkCountryIso?.takeIf { it.length == 2 }
            ?: Locale.getDefault().country
    return country.toUpperCase(Locale.ENGLISH)
}
