/*
 * Declares both sides of the chat room screen. The view handles picker clicks, swipe refresh,
 * message actions from ChatRoomAdapter and drawer options. For each presenter outcome it gets a
 * callback: messages sent, deleted or edited, pages loaded, uploads, the conversation with an
 * admin, and messages not yet sent. The presenter covers sending, editing, deleting, paging, seen
 * and typing signals, uploads, chat registration and messages kept for retry.
 */
package com.ralvevex.app7018.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.chat.ListItem
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.file.UploadedFileModel
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.view.ChatBottomPicker

interface ChatRoomContract {

    interface View : ChatBottomPicker.OnPickerItemsClickListener, SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {

        fun onMessageSentSuccess(message: ChatMessage)
        fun onMessageSentError()
        /**
         * removeMessage takes the same adapterPosition, so the view can drop the row without
         * searching for it.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)
        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)
        /**
         * isPagination matches the flag given to getConversationMessages, which tells a paging
         * load apart from a first load.
         */
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)
        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)
        fun onMessageEditSuccess(message: ChatMessage)
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)
        fun onUploadError(errorId: Int?, errorMsg: String?)
        /**
         * The conversation can be null, so the view must handle the case where it is missing.
         */
        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)
        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)
        fun addNotSentMessages(chatMessages: MutableList<ChatMessage>)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * All presenter members are internal, so only code in this module can call them.
         */
        internal abstract fun unregisterChat(chatId: String?)
        internal abstract fun registerChat(chatId: String?)
        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)
        internal abstract fun sendIsTyping(conversationId: String?)
        internal abstract fun requestSendMessage(message: ChatCreateMessage)
        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)
        internal abstract fun requestEditMessage(message: ChatMessage?)
        internal abstract fun upload(attachment: AttachmentModel)
        internal abstract fun cancelUpload()
        /**
         * This method and the next two deal with messages kept for retry. The view's
         * addNotSentMessages takes such a list.
         */
        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)
        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)
        internal abstract fun tryGetNotSentMessages(chatId: String?)
        internal abstract fun requestConversationWithAdmin()
    }
}
