/*
 * Passes chat search requests to ChatRepository and sends the results back to the view. User
 * searches go to the repository at once. Conversation searches are debounced: each call cancels
 * the pending runnable and posts a new one DELAY_MILLIS later on callHandler. Only the last call
 * in a quick burst reaches the repository. Both repository calls get the coroutineContext
 * inherited from BasePresenter.
 */
package com.ralvevex.app7018.fragment.chat.search

import android.os.Handler
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.ChatRepository
import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View,
                          menuController: MenuController):
        ChatSearchContract.Presenter() {
    private val chatRepository: ChatRepository = menuController.chatRepository

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * delayed searches run on that thread.
     */
    private val callHandler = Handler()
    /**
     * Holds the only pending conversation search; it is replaced on every searchConversations
     * call.
     */
    private var currentCallRunnable: Runnable? = null

    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        // The removal has to come before initNewRequestRunnable, because once the field is
        // reassigned the older runnable can no longer be cancelled.
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        // Example: calls at 0 ms and 200 ms leave only the second runnable, which runs at 500 ms;
        // the first never calls the repository.
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    private fun stopPreviousRunnable() {
        currentCallRunnable?.let { callHandler.removeCallbacks(it) }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = object : Runnable {
            override fun run() {
                performSearchConversation(query, conversationId, count, isPagination)
            }
        }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        // Both callbacks call hideLoading before passing on the response or error, together with
        // the caller's isPagination.
        chatRepository.getChatSearchNewUser(query, clientId, count, coroutineContext, { response ->
            view.hideLoading()
            view.onSearchNewUserSuccess(response, isPagination)
        }, { errorId, errorMsg ->
            view.hideLoading()
            view.onSearchNewUserError(errorId, errorMsg)
        })
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        // The success callback calls only onSearchConversationSuccess; hideLoading is called only
        // on the error path.
        chatRepository.getChatSearchResult(query, conversationId, count, coroutineContext,
            { response ->
                view.onSearchConversationSuccess(response, isPagination)
            },
            { errorId, errorMsg ->
                view.hideLoading()
                view.onSearchConversationError(errorId, errorMsg)
            })
    }

    companion object {
        private const val DELAY_MILLIS = 300
    }
}
