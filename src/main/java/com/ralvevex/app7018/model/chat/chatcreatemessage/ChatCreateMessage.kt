/*
 * Holds a new chat message request in a form Gson can serialize, each field under the key in its
 * @SerializedName annotation. Only body has no default, so every other field may be left out when
 * constructing it.
 */
package com.ralvevex.app7018.model.chat.chatcreatemessage

import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.chat.Member
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.util.generateChatRandomId
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmOverloads

/**
 * randomId calls generateChatRandomId() once for each construction unless a value is passed in.
 * body, conversationId and members are internal and read-only, while the other fields stay
 * mutable.
 */
data class ChatCreateMessage @JvmOverloads constructor(@SerializedName("body")
                               internal val body: String?,
                               @SerializedName("conversationId")
                               internal val conversationId: String? = null,
                               @SerializedName("members")
                               internal var members: List<Member>? = null,
                               @SerializedName("randomId")
                               var randomId: String = generateChatRandomId(),
                               @SerializedName("attachments")
                               var attachments: MutableList<ServerAttachment>? = null,
                               @SerializedName("location")
                               var location: Location? = null)
