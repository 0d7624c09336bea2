/*
 * Gson model wrapping one nullable conversation id read from the "conversationId" key.
 */
package com.ralvevex.app7018.model.chat

import com.google.gson.annotations.SerializedName

data class ConversationId (
        @SerializedName("conversationId") val conversationId: String?
)
