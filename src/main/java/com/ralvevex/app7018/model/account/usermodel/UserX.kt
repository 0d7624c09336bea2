/*
 * Maps a UserProfile to a User and builds a User's display name.
 */
package com.ralvevex.app7018.model.account.usermodel

import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7018.util.buildFullName

fun fromUserProfile(userProfile: UserProfile): User {
    // Email and phone number are not passed, so they stay null.
    return User(userProfile.id, userProfile.imageName, userProfile.firstName, userProfile.lastName)
}

fun User.fullName(): String {
    return buildFullName(firstName, lastName)
}
