/*
 * Converts between outgoing message requests and ChatMessage items, and builds the first request
 * of a chat. createMessageToRetry and fromChatMessage convert in opposite directions, and both
 * copy randomId across, so the two objects share one id. The initial builders set members and
 * leave conversationId null. conversationMessage does the reverse, setting conversationId and
 * leaving members null.
 */
package com.ralvevex.app7018.model.chat.chatcreatemessage

import com.ralvevex.app7018.model.chat.Member
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.MessageType
import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.extension.cloneList

/**
 * Builds a message of the user's own, owned by userId as a CLIENT, with status NOT_SENT.
 * conversationId!! throws a NullPointerException when the request has no conversationId, as
 * requests from initialWithClients and initialWithAdmin do.
 */
fun ChatCreateMessage.createMessageToRetry(userId: Int, messageType: MessageType): ChatMessage {
    return ChatMessage(randomId = randomId, body = body, owner = ChatMember(userId, MemberType.CLIENT),
            messageType = messageType, conversationId = conversationId!!,
            attachments = attachments.cloneList(), members = members.cloneList(),
            isOwn = true, location = location, status = MessageStatus.NOT_SENT)
}

/**
 * attachments is copied into a new mutable list, so changing it leaves message.attachments
 * untouched. members is passed on as the same list reference.
 */
fun fromChatMessage(message: ChatMessage) = ChatCreateMessage(body = message.body,
        conversationId = message.conversationId, members = message.members,
        randomId = message.randomId, attachments = message.attachments?.toMutableList(), location = message.location)

/**
 * Each id becomes a CLIENT Member, in input order; an empty memberIds gives an empty members list
 * rather than null.
 */
fun initialWithClients(memberIds: List<Int>, message: String) = ChatCreateMessage(
        body = message,
        members = arrayListOf<Member>().also { members ->
            memberIds.forEach {
                members.add(Member(id = it, memberType = MemberType.CLIENT))
            }
        })

/**
 * The single ADMIN member carries a null id.
 */
fun initialWithAdmin(message: String) = ChatCreateMessage(
        body = message, members = listOf(Member(id = null, memberType = MemberType.ADMIN)))

/**
 * conversationId may be null here, which createMessageToRetry would reject with its !!.
 */
fun conversationMessage(conversationId: String?, message: String) = ChatCreateMessage(
        body = message, conversationId = conversationId)
