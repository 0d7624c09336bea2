/*
 * Adds Account helpers: a check that all four contact fields are filled, a display name, and
 * birthday conversion between a string and a Joda DateTime.
 */
package com.ralvevex.app7018.model.account.acountmodel

import org.joda.time.DateTime

fun Account.isValidForPurchaseOrBooking(): Boolean {
    return !firstName.isNullOrEmpty()
            && !lastName.isNullOrEmpty()
            && !email.isNullOrEmpty()
            && !phoneNumber.isNullOrEmpty()
}

fun Account.userName(): String {
    return when {
        // The "Unknown" fallback applies only when both names are null or empty.
        firstName.isNullOrEmpty() && lastName.isNullOrEmpty() -> "Unknown"
        else -> "$firstName $lastName"
    }
}

fun Account.birthdayDate(): DateTime? {
    // A null birthday yields null without parsing.
    return birthday?.let(DateTime::parse)
}

fun Account.setBirthday(birthdayDate: DateTime) {
    birthday = birthdayDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
}
