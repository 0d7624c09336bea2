/*
 * Wraps the chat endpoints of ChatApi: sending, editing and deleting messages, listing
 * conversations, paging messages, typing and seen signals, and search. Every method hands the API
 * call plus the caller's CoroutineContext, success and failure lambdas, and the shared
 * TokenErrorHandler to runAsync. Calls whose success carries no data use runWithoutResultAsync
 * instead. The class keeps no state of its own, so calls are independent and may be issued in any
 * order or concurrently.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.ChatApi
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.chat.ChatSeenModel
import com.ralvevex.app7018.model.chat.ConversationId
import com.ralvevex.app7018.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * chatApi and tokenErrorHandler are fixed at construction. Every method reuses this one handler,
 * so token failures from any chat call are treated alike.
 */
class ChatRepository(private val chatApi: ChatApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    fun sendMessage(
        message: ChatCreateMessage,
        coroutineContext: CoroutineContext,
        onSuccess : (response: ChatMessage) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // The message model goes to the API untouched. The server's resulting ChatMessage comes
        // back through onSuccess.
        chatApi.sendMessage(message).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editMessage(
        message: ChatMessage,
        coroutineContext: CoroutineContext,
        onSuccess: (response: ChatMessage) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // A whole ChatMessage is sent, not just its id, so the passed object must already hold the
        // edited content.
        chatApi.editMessage(message).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteMessage(
        messageId : Int,
        coroutineContext: CoroutineContext,
        onSuccess : (response : ChatMessage) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Deletion still yields a ChatMessage in onSuccess rather than an empty success, unlike
        // the fire-and-forget calls below.
        chatApi.deleteMessage(messageId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversationWithAdmin(
        coroutineContext: CoroutineContext,
        onSuccess: (response: ChatConversationModel) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Takes no parameters. The callback receives a single ChatConversationModel.
        chatApi.conversationWithAdmin().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversations(
        coroutineContext: CoroutineContext,
        onSuccess: (response: List<ChatConversationModel>) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // The result is a plain List, not a PaginationResponse, so conversations are returned
        // without paging here.
        chatApi.conversations().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversationMessages(
        conversationId: String,
        messageId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (response: PaginationResponse<ChatMessage>) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // messageId is nullable and passed through unchanged. Null and non-null values reach the
        // API as given, and the paged result arrives as a PaginationResponse.
        chatApi.getConversationMessages(conversationId, messageId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendIsTyping(
        request: ConversationId,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Success carries no payload, hence runWithoutResultAsync. onSuccess only signals that the
        // request finished without failure.
        chatApi.sendIsTyping(request).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSeen(
        request: ChatSeenModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Same no-result wiring as sendIsTyping, applied to the seen marker in ChatSeenModel.
        chatApi.sendSeen(request).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getChatSearchResult(
        key: String?,
        conversationId: String?,
        count: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (response: PaginationResponse<ChatConversationModel>) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // key and conversationId may be null and are forwarded unchanged along with count.
        chatApi.getSearchedModels(key, conversationId, count).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getChatSearchNewUser(
        key: String?,
        clientId: Int?,
        count: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (response: PaginationResponse<NewUserConversationModel>) -> Unit,
        onFailed: (code: Int?, message: String?) -> Unit) {
        // Search for users to start a new conversation with. key and clientId may be null, and
        // results come back paged as NewUserConversationModel items.
        chatApi.getSearchedNewUser(key, clientId, count).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
