/*
 * Prepares chat messages for the chat-room list and styles each bubble. consolidateMessages
 * buckets messages by their getDate value in a sorted TreeMap. It then flattens them so the latest
 * date comes first, with each day's messages placed before that day's DateItem.
 * addNewDateMessageGroup keeps the same layout when it puts a message at index 0.
 * getMessageBackgroundType looks at an item's neighbours to pick SINGLE, TOP, MIDDLE or BOTTOM.
 * setupMessageBackground and setupImageMsgBackground turn that value into a bubble drawable,
 * avatar visibility and image corner radii taken from menuController.mainTemplate.
 */
package com.ralvevex.app7018.util

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.chat.DateItem
import com.ralvevex.app7018.model.chat.ListItem
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.MessageType
import com.ralvevex.app7018.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

/**
 * Item count that isExistMoreThenOneMessage must exceed.
 */
private const val MIN_SIZE_OF_ITEMS_LIST = 2

fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val listItems = ArrayList<ListItem>()
    val hashMap = groupDataIntoHashMap(messages)
    val datesGroup = ArrayList(hashMap.keys)
    // Walks the ascending TreeMap keys backwards, so dates [d1, d2] give [messages of d2, DateItem
    // d2, messages of d1, DateItem d1].
    for (index in datesGroup.indices.reversed()) {
        val dateModel = DateItem()
        dateModel.date = datesGroup[index]
        listItems.addAll(hashMap[datesGroup[index]]!!)
        listItems.add(dateModel)
    }
    return listItems
}

/**
 * True when the two messages have different getDate values; lastMessage must be non-null, as the
 * !! throws NullPointerException otherwise.
 */
fun ChatMessage.isMessageFromNewDate(lastMessage: ChatMessage?): Boolean {
    val newMessageDate = getDate(createdOn)
    val lastMessageDate = getDate(lastMessage!!.createdOn)
    return newMessageDate != lastMessageDate
}

// Item type 1 marks a chat message
fun List<ListItem>.getLastMessage(): ChatMessage? {
    // Scans from index 0, so it returns the message nearest the front, or null when the list holds
    // no message.
    return firstOrNull { it.type == ListItem.TYPE_MESSAGE } as ChatMessage?
}

fun List<ListItem>.isExistMoreThenOneMessage(): Boolean {
    // Needs three or more items; a single message with its DateItem has size 2 and gives false.
    return !isEmptyOrNullCollection() && size > MIN_SIZE_OF_ITEMS_LIST
}

fun ChatCreateMessage.getMessageForPreview(attachmentModel: AttachmentModel?, messageType: MessageType, location: Location?, userId: Int): ChatMessage {
    // Builds a local copy of the outgoing message stamped with the current time, NOT_SENT status
    // and the user as a CLIENT owner; conversationId must be set or the !! throws.
    return ChatMessage(createdOn = System.currentTimeMillis(),
            attachmentModel = attachmentModel,
            isSelected = true,
            status = MessageStatus.NOT_SENT,
            owner = ChatMember(id = userId, memberType = MemberType.CLIENT),
            messageType = messageType,
            location = location,
            conversationId = conversationId!!,
            randomId = randomId,
            body = body,
            members = members
    )
}

fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView,
                            messageBackgroundType: BackgroundType, isMineMsg: Boolean) {
    val radius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    // Each branch passes the four corner radii in the library's argument order, squaring the
    // corners where the image meets its neighbours; mine and other messages square mirrored
    // corners, e.g. TOP squares the second value for mine and the first for others.
    when (messageBackgroundType) {
        BackgroundType.SINGLE -> imageView.setCornerRadiiDP(radius, radius, radius, radius)
        BackgroundType.TOP -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, 0f, radius, radius)
            } else {
                imageView.setCornerRadiiDP(0f, radius, radius, radius)
            }
        }
        BackgroundType.MIDDLE -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, 0f, radius, 0f)
            } else {
                imageView.setCornerRadiiDP(0f, radius, 0f, radius)
            }
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, radius, radius, 0f)
            } else {
                imageView.setCornerRadiiDP(radius, radius, 0f, radius)
            }
        }
    }
}

/**
 * Passes no avatar view, so the SINGLE and TOP branches skip the avatar.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, isMineMsg: Boolean) {
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType,
                           messageView: View, userLogo: CardView?, isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    // SINGLE and TOP always show a given avatar, while MIDDLE and BOTTOM leave the choice to
    // mainTemplate.setUserPhotoVisibility.
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            if (isMineMsg) {
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineSingleBgDrawable())
            } else {
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherSingleBgDrawable())
            }
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.TOP -> {
            if (isMineMsg) {
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineTopBgDrawable())
            } else {
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherTopBgDrawable())
            }
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            if (isMineMsg) {
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineMiddleBgDrawable())
            } else {
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherMiddleBgDrawable())
            }
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg) {
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineBottomBgDrawable())
            } else {
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherBottomBgDrawable())
            }
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
    }
}

/**
 * The item at position must be a ChatMessage or the cast throws. A neighbour counts only if it is
 * a message with the same owner id; DateItems and other owners break the group.
 */
fun List<ListItem>.getMessageBackgroundType(position: Int): BackgroundType {
    val listItems = this
    val previousObject = listItems.getOrNull(position - 1)
    val nextObject = listItems.getOrNull(position + 1)

    var nextMessage: ChatMessage?

    val ownerMsgId = (listItems[position] as ChatMessage).owner.id
    var previousMessOwnerMsg: Boolean
    var nextMessOwnerMsg: Boolean

    // At position 0 the result is TOP when the next item continues the group, otherwise SINGLE;
    // e.g. [A1, A2, DateItem] with one owner gives TOP for A1 and BOTTOM for A2, since A2's next
    // item is a DateItem.
    return if (previousObject == null) {
        if (nextObject == null) {
            BackgroundType.SINGLE
        } else {
            previousMessOwnerMsg = false
            nextMessage = null
            if (nextObject.type == ListItem.TYPE_MESSAGE) {
                nextMessage = nextObject as ChatMessage
                nextMessOwnerMsg = (nextMessage.owner.id == ownerMsgId)
            } else {
                nextMessOwnerMsg = false
            }
            //Define background item type
            if (previousMessOwnerMsg || nextMessOwnerMsg) {
                BackgroundType.TOP
            } else {
                BackgroundType.SINGLE
            }
        }
    } else {
        previousMessOwnerMsg = false
        nextMessOwnerMsg = false
        var previousMessage: ChatMessage? = null
        var nextMessage: ChatMessage? = null
        if (previousObject.type == ListItem.TYPE_MESSAGE) {
            previousMessage = previousObject as ChatMessage
            previousMessOwnerMsg = (previousMessage.owner.id == ownerMsgId)
        }
        if (nextObject != null) {
            if (nextObject.type == ListItem.TYPE_MESSAGE) {
                nextMessage = nextObject as ChatMessage
                nextMessOwnerMsg = (nextMessage.owner.id == ownerMsgId)
            }

            // Same owner on both sides gives MIDDLE, only the previous gives BOTTOM, only the next
            // gives TOP.
            if (!previousMessOwnerMsg && !nextMessOwnerMsg) {
                BackgroundType.SINGLE
            } else if (previousMessOwnerMsg && nextMessOwnerMsg) {
                BackgroundType.MIDDLE
            } else if (previousMessOwnerMsg) {
                BackgroundType.BOTTOM
            } else {
                //Top
                BackgroundType.TOP
            }
        } else {
            // With no next item, TOP is returned whatever the previous item is.
            BackgroundType.TOP
        }
    }

}

fun ChatMessage.addNewDateMessageGroup(listItems: MutableList<ListItem>) {
    // The separator is inserted first, then the message goes to index 0 in front of it, giving
    // [message, DateItem, ...] as consolidateMessages does.
    val separateModel = DateItem()
    separateModel.date = getDate(createdOn)
    listItems.add(0, separateModel)
    listItems.add(0, this)
}

/**
 * Groups chatMessages into a TreeMap keyed by their creation date
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    // The TreeMap keeps date keys in ascending order, which the reversed walk in
    // consolidateMessages depends on; each day's list keeps the input order of messages.
    val hashMap = TreeMap<Date, MutableList<ChatMessage>>()

    for (message in chatMessages) {
        val hashMapKey = getDate(message.createdOn)

        if (hashMap.containsKey(hashMapKey)) {
            hashMap[hashMapKey]?.add(message)
        } else {
            val messageList = ArrayList<ChatMessage>()
            messageList.add(message)
            hashMap[hashMapKey] = messageList
        }
    }
    return hashMap
}
