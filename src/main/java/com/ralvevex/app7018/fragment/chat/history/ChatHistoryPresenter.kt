/*
 * Runs the chat history screen, taking the chat repository and notification handler from the menu
 * controller once, when it is built. Load results go straight to the view. Calls to register a
 * chat reach the notification handler only when an id is given.
 */
package com.ralvevex.app7018.fragment.chat.history

import com.ralvevex.app7018.activity.menu.MenuController

class ChatHistoryPresenter(private val view: ChatHistoryContract.View, menuController: MenuController)
    : ChatHistoryContract.Presenter() {

    private val chatRepository = menuController.chatRepository
    private val notificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // Success hands the whole list to the view, and failure passes both error values through
        // unchanged.
        chatRepository.getConversations(coroutineContext,
                onSuccess = { view.onConversationsReceived(it) },
                onFailed = { errorId, errorMsg -> view.onConversationsError(errorId, errorMsg) })
    }

    override fun registerChat(chatId: String?) {
        // A null id is ignored, and nothing is reported back.
        chatId?.let {
            notificationHandler.registerChat(it)
        }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let {
            notificationHandler.unregisterChat(it)
        }
    }
}
