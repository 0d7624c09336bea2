/*
 * Runs a chat search screen: each text change in the animated search view asks the presenter for
 * the first page of matching conversations. When a conversation response reports its last page,
 * the same query goes on to search new users, whose rows are added after a delimiter in the same
 * adapter. Paging works through the scroll listener built in initRecycler, which is given this
 * fragment to call isNeedToLoadMore and loadMoreItems. isSearchUser picks which stored response
 * supplies the next page's cursor id and last-page flag, and isLoading keeps requests from
 * overlapping. onAttach must set menuController before onViewCreated builds the presenter, adapter
 * and colours.
 */
package com.ralvevex.app7018.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setInputAdjustResize
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.AnimatedSearchView
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    companion object {
        val TAG: String = BaseChatSearchFragment::class.java.simpleName

        /**
         * Page size for both the conversation and the new-user requests.
         */
        protected const val CONVERSATION_PER_CALL = 10
    }

    override lateinit var presenter: ChatSearchContract.Presenter

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.chat_conversation_recycler)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    private val animatedSearch by view<AnimatedSearchView>(R.id.animated_search_view)
    protected val toolbar by view<Toolbar>(R.id.toolbar)

    protected lateinit var menuController: MenuController
    /**
     * Holds only the most recent conversation response, not the whole list, and is set only by
     * onSearchConversationSuccess.
     */
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>
    /**
     * Holds only the most recent user response, and is set only by onSearchNewUserSuccess.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>
    private lateinit var searchAdapter: ChatSearchAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Set true when a request starts and cleared by every success and error callback; it blocks
     * load-more and the chained user search.
     */
    private var isLoading = false
    /**
     * False while conversations are being paged and true after the switch to user search; both
     * success paths and loadMoreItems depend on it.
     */
    private var isSearchUser = false

    /**
     * Reads the lateinit response of the active phase, so it may run only after that phase's first
     * response has been stored.
     */
    private fun isLastItem() : Boolean {
        val isLast = if (isSearchUser) newUserPaginationResponse.isLast else chatSearchModel.isLast
        return isLast
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // Must happen here because onViewCreated uses menuController for the presenter, the
        // adapter and the brand colours.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is built each time the view is created.
        presenter = ChatSearchPresenter(this, menuController)

        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()
        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()
        linearLayoutManager = LinearLayoutManager(activity)
        recycler.run {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            // The listener gets this fragment as its pagination callback.
            addOnScrollListener(getRecyclerListener(linearLayoutManager, this@BaseChatSearchFragment))
            adapter = searchAdapter
        }
    }

    override fun isNeedToLoadMore(): Boolean {
        val curPage = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val lastItemPosition = searchAdapter.itemCount - 1
        // Example: with 25 items, the last fully visible position 24, no request running and
        // isLast false, it returns true; with position 22 visible, it returns false.
        return !(isLoading || isLastItem() || curPage != lastItemPosition)
    }

    /**
     * The cursor is the id of the last item in the latest page, which is enough because each
     * stored response holds only that page.
     */
    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(
                    query = animatedSearch.getText(),
                    clientId = newUserPaginationResponse.data.last().id,
                    count = CONVERSATION_PER_CALL,
                    isPagination = true
            )
        } else {
            presenter.searchConversations(
                    query = animatedSearch.getText(),
                    conversationId = chatSearchModel.data.last().id,
                    count = CONVERSATION_PER_CALL,
                    isPagination = true
            )
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.visibility = View.VISIBLE
        // Every text change starts over from the first page of conversations.
        animatedSearch.onTextChange = { requestConversations(it) }
        animatedSearch.open()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    private fun requestConversations(query: String) {
        Timber.d("requestConversations")
        // An empty query sends no request and only stops the refresh indicator.
        if (query.isNotEmpty()) {
            isLoading = true
            isSearchUser = false
            refreshLayout.isRefreshing = true
            // A null conversationId with isPagination false sends the result to
            // addChatConversationList instead of the pagination append.
            presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
        } else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : ${chatSearchModel.data} ")
        refreshLayout.isRefreshing = false
        this.chatSearchModel = chatSearchModel
        updateConversationResults(chatSearchModel.data, isPagination)

        // This runs after updateConversationResults has cleared isLoading, so the guard in
        // getNewUsersIfNeed can pass.
        getNewUsersIfNeed(chatSearchModel)
    }

    // Once all conversations are loaded, the search continues with new users
    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        // Example: a response with isLast true arrives and isLoading was just cleared, so the user
        // search starts with a null clientId. isPagination is true, so those users go through
        // addUserPaginationList.
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            presenter.searchNewUsers(
                    query = animatedSearch.getText(),
                    clientId = null,
                    count = CONVERSATION_PER_CALL,
                    isPagination = true
            )
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // A delimiter is added before every non-empty user batch, including paginated ones.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: ${newUserConversationModel.data}")
        refreshLayout.isRefreshing = false
        newUserPaginationResponse = newUserConversationModel
        val newUsers = newUserConversationModel.data
        // An empty user page adds no delimiter and no rows, but it has still replaced
        // newUserPaginationResponse, so its isLast flag takes effect.
        if (!newUsers.isEmptyOrNullCollection()) {
            updateUserResults(newUsers, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // After a user-search error, paging goes back to using chatSearchModel.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Pull-to-refresh reruns the current text from the first conversation page; empty text
        // only stops the spinner.
        requestConversations(animatedSearch.getText())
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    override fun isDrawerEnabled() = false

    /**
     * Called from every onResume with the SEARCH string; subclasses decide where the title is
     * shown.
     */
    internal abstract fun setToolbarTitle(title: String)
}
