/*
 * Builds a preview string for a conversation's last message: its text body when present, otherwise
 * localized labels for its attachment types, or a location label.
 */
package com.ralvevex.app7018.util

import android.content.Context
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.util.extension.sortHashMapByValue

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    // A null message, a null body and an empty body all take the fallback.
    return if (model.lastMessage?.body.isNullOrEmpty()) {
        getLastMessageString(model, context)
    } else {
        model.lastMessage?.body!!
    }
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    val attachmentsMessage = getAttachmentsMessage(model.lastMessage?.attachments.orEmpty())
    val stringBuilder = StringBuilder()
    val location = model.lastMessage?.location
    if (attachmentsMessage.size > 0) {
        // Appends one label per distinct type, with no separator, and ignores the counts. For
        // example, two images and one video give the image and video labels once each, in the
        // map's iteration order. Types other than these four add nothing.
        for (entry in attachmentsMessage!!.entries) {
            when (entry.key) {
                ServerAttachmentType.IMAGE.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_IMAGE))
                ServerAttachmentType.VIDEO.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_VIDEO))
                ServerAttachmentType.AUDIO.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_AUDIO))
                ServerAttachmentType.FILE.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        // The location label is used only when there are no attachments; with neither, the result
        // is empty.
        stringBuilder.append(context.getString(R.string.LOCATION))
    }
    return stringBuilder.toString()
}

/**
 * Counts attachments by type value, so [IMAGE, IMAGE, VIDEO] gives IMAGE→2 and VIDEO→1.
 */
private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val typesMap = HashMap<Int, Int>()
    for (element in attachments) {
        val serverAttachmentType = element.type.value
        if (typesMap.containsKey(serverAttachmentType)) {
            typesMap[serverAttachmentType] = typesMap[serverAttachmentType]!! + 1
        } else {
            typesMap[serverAttachmentType] = 1
        }
    }

    //Sort typesMap
    return typesMap.sortHashMapByValue()
}
