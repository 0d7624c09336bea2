/*
 * Gson model pairing a conversation id with an integer message id, both declared non-null.
 */
package com.ralvevex.app7018.model.chat

import com.google.gson.annotations.SerializedName

data class ChatSeenModel (
        @SerializedName("conversationId") val conversationId: String,
        @SerializedName("messageId") val messageId: Int
)
