/*
 * An immutable data class holding one UserProfile. Its equality and hashCode follow that profile.
 */
package com.ralvevex.app7018.model.eventbus.profile

import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
