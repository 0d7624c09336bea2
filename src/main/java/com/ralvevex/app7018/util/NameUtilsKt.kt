/*
 * Joins first and last name with a space, using whichever is non-empty, and returns "Someone" when
 * both are null or empty.
 */
package com.ralvevex.app7018.util

fun buildFullName(firstName: String?, lastName: String?): String {
    if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) return "Someone"
    return StringBuilder().apply {
        // With no last name the result keeps a trailing space, e.g. "Ann ".
        if (!firstName.isNullOrEmpty()) append(firstName).append(' ')
        if (!lastName.isNullOrEmpty()) append(lastName)
    }.toString()
}
