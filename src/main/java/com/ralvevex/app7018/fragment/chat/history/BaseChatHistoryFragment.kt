/*
 * Base screen for the chat history list, with swipe-to-refresh and an empty-state placeholder;
 * subclasses supply the layout and decide how the title is shown. Once the view exists it builds a
 * ChatHistoryPresenter and the adapter, then asks the presenter for conversations, or opens
 * sign-in if no account token exists. While the fragment is started, EventBus message events move
 * or insert conversations at the top of the adapter's own list. The isAppVisible flag, set in
 * onResume and cleared in onPause, controls whether each chat id is passed to
 * presenter.unregisterChat or presenter.registerChat.
 */
package com.ralvevex.app7018.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.activity.menu.NavigationController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app7018.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseChatHistoryFragment : BaseFragment(),
        ChatHistoryContract.View {

    companion object {
        val TAG: String = BaseChatHistoryFragment::class.java.simpleName
    }

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.conversations_recycler)
    protected val placeholder: BaseChatPlaceholderView by view(R.id.empty_placeholder)
    private val startChatBtn: Button by view(R.id.start_chat)

    private lateinit var navigationController: NavigationController
    protected lateinit var menuController: MenuController
    private lateinit var adapter: ChatHistoryAdapter
    override lateinit var presenter: ChatHistoryContract.Presenter

    /**
     * True only between onResume and onPause, so conversations that arrive while the screen is
     * showing get unregisterChat right away.
     */
    private var isAppVisible = false
    /**
     * Set by the first scroll callback and never cleared in this class, so from then on every
     * incoming message smooth-scrolls the list back to position 0.
     */
    private var shouldAnchorFirstMessage = false

    val title: String by lazy {getString(R.string.CHAT)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement MenuController, or this cast throws ClassCastException;
        // the navigation controller is taken from it here so that it exists before onViewCreated.
        menuController = activity as MenuController
        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built every time the view is created, so it should not outlive a
        // single view.
        presenter = ChatHistoryPresenter(this, menuController)
        startChatBtn.setOnClickListener {
            startChatWithAdmin()
        }

        initRecycler()

        // Without a token no history request is made at all, and control passes straight to the
        // sign-in screen.
        if (menuController.accountManager.isTokenExist()) {
            requestChatHistory()
        } else {
            navigationController.goLoginSignIn()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registration here is paired with unregister in onStop, so message events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")

        // The adapter owns the conversations list, and the event handler below changes that list
        // in place.
        adapter = ChatHistoryAdapter(menuController)
        
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                shouldAnchorFirstMessage = true
            }
        })

        recycler.apply {
            setHasFixedSize(true)
            // The recycler uses the placeholder view as its empty view.
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@BaseChatHistoryFragment.adapter
        }
        
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment is the refresh listener, and a pull calls onRefresh, which reloads the
            // history.
            setOnRefreshListener(this@BaseChatHistoryFragment)
        }
    }

    private fun requestChatHistory() {
        Timber.d("requestChatHistory")

        // The spinner is cleared before the request, so it does not stay visible while the
        // presenter works.
        refreshLayout.isRefreshing = false
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d("onConversationsReceived")

        // An empty result only shows the support container; entries already in the adapter are
        // left in place.
        if (conversations.isEmpty()) {
            placeholder.showSupportContainer()
        } else {
            // Results are appended with addAll, so a refresh adds to the current entries.
            adapter.addAll(conversations)

            // While the screen is visible, each loaded conversation is unregistered at once, as
            // onResume does.
            if (isAppVisible) {
                unsubscribeFromAllChatNotifications()
            }
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")

        refreshLayout.isRefreshing = false
        placeholder.showSupportContainer()
        // context!! throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) {
            recycler.smoothScrollToPosition(0)
        }
    }

    private fun unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications")

        for (conversation in adapter.conversations) {
            presenter.unregisterChat(conversation.id)
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications")

        for (conversation in adapter.conversations) {
            presenter.registerChat(conversation.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        val conversations = adapter.conversations
        val message = event.chatMessage
        val presentConversation = conversations.withIndex().firstOrNull { message.conversationId == it.value.id }

        if (presentConversation != null) {
            val conversationIndex: Int = presentConversation.index
            val conversation: ChatConversationModel = presentConversation.value
            conversation.lastMessage = message

            adapter.notifyItemChanged(conversationIndex, event)

            conversations.removeAt(conversationIndex)
            conversations.add(0, conversation)
            adapter.notifyItemMoved(conversationIndex, 0)

            scrollToFirstMessageIfNeeded()
        } else {
            // This is true when the list already had entries before the insert, so only one
            // insertion is notified; an empty list gets a full notifyDataSetChanged instead.
            val isFirstConversation = conversations.isNotEmpty()
            val messageConversation = fromMessage(message)
            conversations.add(0, messageConversation)

            // A conversation that arrives while the screen is visible is unregistered, like the
            // ones in the current list.
            if (isAppVisible) {
                presenter.unregisterChat(messageConversation.id)
            }

            if (isFirstConversation) {
                adapter.notifyItemInserted(0)
            } else {
                adapter.notifyDataSetChanged()
            }

            scrollToFirstMessageIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        isAppVisible = true
        // Every listed conversation is unregistered while the list is on screen; onPause reverses
        // this.
        unsubscribeFromAllChatNotifications()
        // The menu config title is used for the CHAT type when it is present and not empty;
        // otherwise the CHAT string resource is used.
        setTitle(menuController.menuConfigStorage
                .findNavigationItemTitleByType(NavigationItem.MenuType.CHAT).takeIfNotNullNorEmpty() ?: title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        isAppVisible = false
        // Each chat is registered again when the screen leaves the foreground, matching the
        // unregister calls in onResume.
        subscribeToAllChatNotifications()

        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestChatHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_chat_with_admin -> {
                startChatWithAdmin()
                true
            }
            R.id.menu_item_search_user -> {
                navigationController.goChatSearch()
                true
            }
            else -> false
        }
    }

    private fun startChatWithAdmin() {
        // Only the first CLIENT_TO_ADMIN conversation currently in the adapter is checked; if none
        // has loaded yet, a new admin chat room is opened instead.
        val existedChat = adapter.conversations.firstOrNull { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }
        if (existedChat != null) {
            navigationController.goExistedChatRoom(existedChat)
        } else {
            navigationController.goAdminChatRoom()
        }
    }

    override fun isDrawerEnabled(): Boolean = true

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setTitle(title: String?)
}
