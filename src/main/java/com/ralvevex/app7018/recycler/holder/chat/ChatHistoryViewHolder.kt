/*
 * Shows one conversation row in a chat list: its title, the first member's avatar, the last
 * message text and time, and an unread count. bind stores the conversation and draws it.
 * receiveNewMessage changes that stored object and redraws, so it must only be called after bind.
 * A click opens the chat room, and subclasses can replace that action by overriding
 * onConversationClicked.
 */
package com.ralvevex.app7018.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.getDefaultTime
import com.ralvevex.app7018.util.getLastMessageChatHistory

import timber.log.Timber

open class ChatHistoryViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val userLogo: ImageView = itemView.findViewById(R.id.user_logo)
    private val nameTv: TextView = itemView.findViewById(R.id.name)
    private val lastMessageTv: TextView = itemView.findViewById(R.id.last_message)
    private val messageDateTv: TextView = itemView.findViewById(R.id.message_date)
    private val newMessagesTv: TextView = itemView.findViewById(R.id.new_messages_count)

    /**
     * This is the caller's own object, not a copy, so the updates made in receiveNewMessage are
     * visible wherever that model is held.
     */
    private lateinit var conversation: ChatConversationModel

    fun bind(conversation: ChatConversationModel) {
        this.conversation = conversation
        nameTv.text = existedChatRoomWithUser(conversation, SUPPORT_TITLE).title
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                conversation.members.firstOrNull()?.imageName, R.drawable.placeholder_user_image)
        showLastMessage()
        itemView.setOnClickListener {
            Timber.d("onConversationClicked")
            onConversationClicked(conversation)
        }
    }

    fun receiveNewMessage(message: ChatMessage) {
        conversation.lastMessage = message
        // Each incoming message adds one to the unread count; nothing in this class lowers it.
        conversation.amountOfNewMessages++
        showLastMessage()
    }

    private fun showLastMessage() {
        val lastMessage = conversation.lastMessage
        // With no last message, both the preview and the time are blank.
        lastMessageTv.text = if (lastMessage == null) "" else getLastMessageChatHistory(conversation, itemView.context)
        messageDateTv.text = if (lastMessage == null) "" else getDefaultTime(lastMessage.createdOn)
        newMessagesTv.text = conversation.amountOfNewMessages.toString()
        // The unread badge shows only when the count is above zero, so a count of 0 hides it.
        newMessagesTv.setVisible(conversation.amountOfNewMessages > 0)
    }

    protected open fun onConversationClicked(conversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(conversation)
    }

    companion object {
        private const val SUPPORT_TITLE = "Support"
    }
}
