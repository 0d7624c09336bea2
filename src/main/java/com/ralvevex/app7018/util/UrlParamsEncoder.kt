/*
 * Scans an ampersand-separated key=value string and returns the value of the first pair whose key
 * matches, or null if none does.
 */
package com.ralvevex.app7018.util

import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty

fun findParameterByKey(fragment: String, keyToFind: String): String? {
    if (fragment.takeIfNotNullNorEmpty() != null) {
        val pairs = fragment.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (pair in pairs) {
            // Limit 2 keeps further '=' in the value, so "a=b=c" yields value "b=c".
            val keyPairArray = pair.split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Pairs without a value (e.g. "key=" or "&&") are skipped
            if (keyPairArray.size < 2) {
                continue
            }
            val key = keyPairArray[0]
            val value = keyPairArray[1]
            // The first match wins, and later duplicate keys are ignored.
            if (key == keyToFind) {
                return value
            }
        }
    }
    return null
}
