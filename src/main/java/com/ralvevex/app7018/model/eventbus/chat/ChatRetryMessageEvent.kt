package com.ralvevex.app7018.model.eventbus.chat

import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage

/**
 * Keeps the ChatMessage private and exposes it only through getRetryMessage; as a plain class, it
 * compares by identity.
 */
class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    fun getRetryMessage(): ChatMessage = messageToRetry
}
