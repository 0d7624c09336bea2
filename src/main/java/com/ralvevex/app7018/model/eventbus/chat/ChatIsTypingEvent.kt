/*
 * Data class wrapping one ChatIsTypingModel, so its equality and hashing follow that model's.
 */
package com.ralvevex.app7018.model.eventbus.chat

import com.ralvevex.app7018.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
