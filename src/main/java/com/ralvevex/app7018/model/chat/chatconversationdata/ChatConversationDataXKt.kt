/*
 * Builds ChatConversationData for the three ways a chat opens and answers questions about it. A
 * new chat with a user carries only pendingUserId, an existing chat carries the conversation id,
 * and an admin chat uses the ADMIN sentinel and may carry an initial message.
 */
package com.ralvevex.app7018.model.chat.chatconversationdata

import com.ralvevex.app7018.model.account.usermodel.User
import com.ralvevex.app7018.model.account.usermodel.fullName
import com.ralvevex.app7018.model.chat.ChatInitialMessage
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.chatmember.fullName
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.fullName

/**
 * Sentinels stored in pendingUserId: -1 means no pending user and 0 means the admin, so
 * hasPendingUserId is true only for any other id.
 */
const val NO_USER = -1
const val ADMIN = 0

fun ChatConversationData.isPendingUserAdmin(): Boolean = pendingUserId == ADMIN

val ChatConversationData.hasConversationId: Boolean
    get() = conversationId != null

val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != NO_USER &&
        pendingUserId != ADMIN

fun initialChatRoomWithUser(user: NewUserConversationModel): ChatConversationData =
    ChatConversationData(user.fullName, pendingUserId = user.id)

fun initialChatRoomWithUser(user: User): ChatConversationData =
    ChatConversationData(user.fullName(), pendingUserId = user.id)

fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String):
        ChatConversationData {
    // An empty member list throws IllegalStateException; otherwise the title comes from the first
    // member only, and adminTitle is used when that member is an ADMIN.
    if (conversation.members.isEmpty()) {
        throw IllegalStateException("Must be members in conversations!")
    } else {
        val firstMember = conversation.members.first()
        val title = if (firstMember.memberType == MemberType.ADMIN) {
            adminTitle
        } else {
            firstMember.fullName
        }
        return ChatConversationData(title, conversation.id)
    }
}

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?): ChatConversationData =
    ChatConversationData(title, initialMessage = initialMessage, pendingUserId = ADMIN)
