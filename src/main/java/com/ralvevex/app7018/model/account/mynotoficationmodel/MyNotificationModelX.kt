/*
 * Builds the notification's display name from its first and last names via buildFullName.
 */
package com.ralvevex.app7018.model.account.mynotoficationmodel

import com.ralvevex.app7018.util.buildFullName

fun MyNotificationModel.fullName(): String {
    return buildFullName(firstName, lastName)
}
