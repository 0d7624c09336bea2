/*
 * Adds a fullName property built from the first and last name.
 */
package com.ralvevex.app7018.model.chat.search.newuserconversation

import com.ralvevex.app7018.util.buildFullName

val NewUserConversationModel.fullName: String
    get() {
        // Hands both nullable parts to buildFullName and returns what it builds.
        return buildFullName(this.firstName, this.lastName)
    }
