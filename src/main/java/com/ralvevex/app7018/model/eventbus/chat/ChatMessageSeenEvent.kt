/*
 * Data class wrapping one ChatSeenModel, with value equality derived from that model.
 */
package com.ralvevex.app7018.model.eventbus.chat

import com.ralvevex.app7018.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
