/*
 * Mutable, Parcelable state for opening a chat: a title plus an existing conversation id or a
 * pending user id, which defaults to NO_USER.
 */
package com.ralvevex.app7018.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app7018.model.chat.ChatInitialMessage
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationData @JvmOverloads constructor(
    var title: String,
    var conversationId: String? = null,
    var initialMessage: ChatInitialMessage? = null,
    var pendingUserId: Int = NO_USER
) : Parcelable
