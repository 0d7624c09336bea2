/*
 * Gives UserProfile a display name built by buildFullName from firstName and lastName.
 */
package com.ralvevex.app7018.model.account.userprofilemodel

import com.ralvevex.app7018.util.buildFullName

fun UserProfile.fullName() = buildFullName(firstName, lastName)
