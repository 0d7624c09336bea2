/*
 * Presenter for a chat room screen. It forwards the view's requests to repositories taken from the
 * MenuController: loading message pages, sending, editing and deleting messages, typing and seen
 * signals, and attachment uploads. Each request passes the presenter's coroutineContext along with
 * callbacks that report results back to the view. A local retry-message table is created lazily
 * and registered through addCloseable. Attachments are routed by type to one of four upload
 * methods.
 */
package com.ralvevex.app7018.fragment.chat.room

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.chat.ChatSeenModel
import com.ralvevex.app7018.model.chat.ConversationId
import com.ralvevex.app7018.model.chat.ListItem
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app7018.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.UploadedFileModel
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.util.getLastMessage
import com.ralvevex.app7018.util.isExistMoreThenOneMessage

class ChatRoomPresenter(private val view: ChatRoomContract.View, menuController: MenuController) : ChatRoomContract.Presenter() {

    private val chatRepository = menuController.chatRepository
    private val fileRepository = menuController.fileRepository

    private val notificationHandler = menuController.notificationHandler

    /**
     * Stays null until one of the three retry methods first needs it. Each of them creates it the
     * same way and registers it with addCloseable, so it is built at most once per presenter.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    /**
     * A null chatId is ignored, and nothing is registered.
     */
    public override fun registerChat(chatId: String?) {
        chatId?.let { notificationHandler.registerChat(it) }
    }

    public override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }

    /**
     * conversationId must be non-null, or a NullPointerException is thrown before any request
     * starts. isPagination is never sent to the repository. It is handed back with the response so
     * the view can tell a page load from a first load.
     */
    public override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        chatRepository.getConversationMessages(conversationId!!, messageId, coroutineContext,
                { response: PaginationResponse<ChatMessage> ->
                    this@ChatRoomPresenter.view.onMessagesReceived(response, isPagination)
                },
                this@ChatRoomPresenter.view::onMessagesReceivedError
        )
    }

    public override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext,
                this.view::onConversationWithAdminReceived,
                this.view::onConversationWithAdminReceivedError
        )
    }

    /**
     * Both error arguments are discarded, so the view learns only that sending failed, not why.
     */
    public override fun requestSendMessage(message: ChatCreateMessage) {
        chatRepository.sendMessage(message, coroutineContext,
                this@ChatRoomPresenter.view::onMessageSentSuccess,
                { _, _ -> this@ChatRoomPresenter.view.onMessageSentError() }
        )
    }

    /**
     * message must be non-null. Edit failures reuse the send-error callback, so the view cannot
     * tell a failed edit from a failed send.
     */
    public override fun requestEditMessage(message: ChatMessage?) {
        chatRepository.editMessage(message!!, coroutineContext,
                this@ChatRoomPresenter.view::onMessageEditSuccess,
                { _, _ -> this@ChatRoomPresenter.view.onMessageSentError() }
        )
    }

    /**
     * There is no per-upload handle, so cancelling is delegated wholly to onDestroy.
     */
    public override fun cancelUpload() {
        onDestroy()
    }

    public override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // Stored under the message's conversationId, which is the key tryGetNotSentMessages later
        // reads back with chatId.
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    public override fun sendIsTyping(conversationId: String?) {
        // The success callback is an empty lambda and the failure handler is a shared object, so
        // typing signals never report anything to the view.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext,
                {}, ChatRoomPresenterSendIsTypingClosure2
        )
    }

    /**
     * Both callbacks are fixed objects, so a seen request neither updates nor notifies the view.
     */
    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(ChatSeenModel(conversationId, messageId), coroutineContext,
                ChatRoomPresenterSendSeenClosure,
                ChatRoomPresenterSendSeenClosure2
        )
    }

    public override fun upload(attachment: AttachmentModel) {
        // Any type other than these four throws IllegalArgumentException, so callers may only pass
        // image, video, audio or file attachments.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    public override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // Copied into a new ArrayList so the view receives its own list, separate from the one
        // toValuesList returned.
        val notSentMessages = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(notSentMessages)
    }

    public override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // Seen is sent only when the conversation has an id and the list holds more than one
        // message. The id sent is that of the last message. For example, a list with a single
        // message sends nothing.
        if (conversationData.hasConversationId && listItems.isExistMoreThenOneMessage()) {
            listItems.getLastMessage()?.let { lastMsg ->
                sendSeen(conversationData.conversationId!!, lastMsg.id)
            }
        }
    }

    /**
     * adapterPosition is captured by the success lambda, so the view removes the row that was
     * tapped. A failure goes straight to onDeleteMessageFail.
     */
    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        chatRepository.deleteMessage(message.id, coroutineContext,
                { view.onDeleteMessageSuccess(adapterPosition) },
                view::onDeleteMessageFail)
    }

    private fun uploadImage(attachment: AttachmentModel) {
        // Only the first uploaded file is reported, paired with the original attachment. An empty
        // result list calls neither the success nor the failure callback, so the view hears
        // nothing.
        fileRepository.uploadImage(attachment.fileUri, coroutineContext,
                { files: List<UploadedFileModel> ->
                    if (files.isNotEmpty()) {
                        view.onUploadSuccess(files.first(), attachment)
                    }
                },
                ChatRoomPresenterUploadImageClosure2(view)
        )
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        // Same flow as uploadImage: the first file is reported, and an empty list is dropped
        // silently.
        fileRepository.uploadVideo(attachment.fileUri, coroutineContext,
                { files: List<UploadedFileModel> ->
                    if (files.isNotEmpty()) {
                        view.onUploadSuccess(files.first(), attachment)
                    }
                },
                ChatRoomPresenterUploadVideoClosure2(view)
        )
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        // Same flow as uploadImage, using the audio upload endpoint of the repository.
        fileRepository.uploadAudio(attachment.fileUri, coroutineContext,
                { files: List<UploadedFileModel> ->
                    if (files.isNotEmpty()) {
                        view.onUploadSuccess(files.first(), attachment)
                    }
                },
                ChatRoomPresenterUploadAudioFileClosure2(view)
        )
    }

    private fun uploadFile(attachment: AttachmentModel) {
        // Same flow as uploadImage, for generic files, with its own failure handler bound to the
        // view.
        fileRepository.uploadFile(attachment.fileUri, coroutineContext,
                { files: List<UploadedFileModel> ->
                    if (files.isNotEmpty()) {
                        view.onUploadSuccess(files.first(), attachment)
                    }
                },
                ChatRoomPresenterUploadFileClosure2(view)
        )
    }
}
