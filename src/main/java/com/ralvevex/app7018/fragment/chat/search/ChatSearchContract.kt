/*
 * Defines how the chat search screen and its presenter talk to each other. The presenter runs two
 * kinds of search, one for new users and one for existing conversations. Each search reports back
 * to the view through its own success or error callback. The isPagination flag given to a search
 * comes back unchanged in its success callback. Error callbacks carry an id and a message, and
 * either may be null.
 */
package com.ralvevex.app7018.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener,
            OnDrawerOptionEnabled {
        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>,
                                   isPagination: Boolean)

        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)

        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)

        fun onSearchConversationError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)

        /**
         * Both query and conversationId are nullable here, while searchNewUsers requires a
         * non-null query.
         */
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)
    }
}
