/*
 * Models one chat message that is exchanged with the server through Gson and passed between
 * Android components as a Parcelable. Through ListItem it also marks itself as a message row in
 * mixed lists. The two extension functions read its attachment list.
 */
package com.ralvevex.app7018.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.chat.ListItem
import com.ralvevex.app7018.model.chat.Member
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.MessageType
import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.util.generateChatRandomId
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default, so an empty message can be built. Each construction calls
 * generateChatRandomId for a new randomId unless one is passed in. attachmentModel and isSelected
 * are transient, so Gson skips them.
 */
@Parcelize
data class ChatMessage(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("createdOn") var createdOn: Long = 0L,
    @SerializedName("isOwn") var isOwn: Boolean = false,
    @SerializedName("status") var status: MessageStatus = MessageStatus.SENT,
    @SerializedName("owner") var owner: ChatMember = ChatMember(0, MemberType.CLIENT),
    @SerializedName("messageType") var messageType: MessageType? = MessageType.SIMPLE,
    @SerializedName("conversationId") var conversationId: String? = null,
    @SerializedName("randomId") var randomId: String = generateChatRandomId(),
    @SerializedName("body") var body: String? = null,
    @SerializedName("location") var location: Location? = null,
    @SerializedName("attachments") var attachments: List<ServerAttachment>? = null,
    @SerializedName("members") var members: List<Member>? = null,
    @Transient var attachmentModel: AttachmentModel? = null,
    @Transient var isSelected: Boolean = false
) : ListItem(), Parcelable {

    /**
     * Lists that mix several ListItem kinds use this value to recognise message rows.
     */
    override val type: Int
        get() = TYPE_MESSAGE
}

/**
 * Returns null when attachments is null or empty.
 */
fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

/**
 * Returns false for a null list, because null compares unequal to 1, and also for zero or several
 * attachments.
 */
fun ChatMessage.hasOnlyOneAttachment(): Boolean = attachments?.size == 1
