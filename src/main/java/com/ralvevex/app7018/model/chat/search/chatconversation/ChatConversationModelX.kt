/*
 * Builds a conversation entry straight from a single chat message.
 */
package com.ralvevex.app7018.model.chat.search.chatconversation

import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage

/**
 * The result always counts one new message, is always CLIENT_TO_CLIENT, and lists the message
 * owner as its only member.
 */
fun fromMessage(message: ChatMessage) = ChatConversationModel(
        id = message.conversationId,
        type = ChatConversationModel.Type.CLIENT_TO_CLIENT,
        amountOfNewMessages = 1,
        lastMessage = message,
        members = arrayListOf(message.owner)
)
