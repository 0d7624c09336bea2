/*
 * Carries a conversation id that may be null, so consumers must handle its absence.
 */
package com.ralvevex.app7018.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
