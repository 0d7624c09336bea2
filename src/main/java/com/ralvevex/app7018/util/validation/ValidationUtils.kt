/*
 * Top-level checks for email, phone and password text, each rejecting empty input before matching
 * the whole string against a pattern.
 */
package com.ralvevex.app7018.util.validation

import android.text.TextUtils
import android.util.Patterns
import java.util.regex.Pattern

fun isValidEmail(target: String): Boolean {
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}

fun isValidCellPhone(target: String?): Boolean {
    return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches()
}

fun isValidPassword(target: String): Boolean {
    return !TextUtils.isEmpty(target) && PASSWORD.matcher(target).matches()
}

// At least six characters
private val PASSWORD = Pattern.compile("^.{6,}$")
