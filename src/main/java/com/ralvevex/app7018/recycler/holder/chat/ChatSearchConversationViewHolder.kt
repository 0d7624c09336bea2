/*
 * Draws an existing conversation in chat search results the same way as the chat history row. A
 * click goes to the search listener's onOpenConversationClicked instead of opening the chat room
 * directly.
 */
package com.ralvevex.app7018.recycler.holder.chat

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.recycler.adapter.chat.ChatSearchAdapter

class ChatSearchConversationViewHolder(itemView: View,
                                       menuController: MenuController,
                                       private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : ChatHistoryViewHolder(itemView, menuController) {

    override fun onConversationClicked(conversation: ChatConversationModel) {
        onSendMessageClickListener.onOpenConversationClicked(conversation)
    }
}
