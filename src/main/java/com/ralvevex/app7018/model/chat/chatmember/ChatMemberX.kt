/*
 * Adds a fullName property, which buildFullName computes from firstName and lastName on each read.
 */
package com.ralvevex.app7018.model.chat.chatmember

import com.ralvevex.app7018.util.buildFullName

val ChatMember.fullName: String
    get() = buildFullName(firstName, lastName)
