/*
 * Wraps a ChatMessage and, unlike most of its sibling events, implements the Event marker.
 */
package com.ralvevex.app7018.model.eventbus.chat

import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
