/*
 * Gson model pairing a conversation id with a chat member; both are nullable, so missing keys
 * leave null.
 */
package com.ralvevex.app7018.model.chat

import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import com.google.gson.annotations.SerializedName

data class ChatIsTypingModel (
        @SerializedName("conversationId") val conversationId: String?,
        @SerializedName("member") val member: ChatMember?
)
