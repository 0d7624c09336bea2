/*
 * Runs one chat conversation screen. Conversation data arrives in the fragment arguments, and
 * onViewCreated builds the presenter and sets up the list, refresh gesture and bottom picker. It
 * then either looks up the admin conversation or loads the first page of messages. Text, file and
 * location sends all pass through the shared messageToSend field to the presenter, and its success
 * or error callbacks update the adapter and re-enable input. EventBus events for new messages,
 * typing and seen receipts arrive only between onStart and onStop. conversationData.conversationId
 * can be filled in later, either after the admin lookup or when the first message is sent.
 * Subclasses supply the toolbar.
 */
package com.ralvevex.app7018.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.about.Coordinates
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.chat.ChatInitialMessage
import com.ralvevex.app7018.model.chat.ChatIsTypingModel
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.MessageType
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app7018.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app7018.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app7018.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7018.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app7018.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app7018.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app7018.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app7018.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app7018.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app7018.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.UploadedFileModel
import com.ralvevex.app7018.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.recycler.RecyclerTopScrolledListener
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7018.service.ChatService
import com.ralvevex.app7018.util.AdjustKeyboardUtil
import com.ralvevex.app7018.util.consolidateMessages
import com.ralvevex.app7018.util.getLastMessage
import com.ralvevex.app7018.util.getMessageForPreview
import com.ralvevex.app7018.util.isExistMoreThenOneMessage
import com.ralvevex.app7018.util.openMapApplication
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setInputAdjustResize
import com.ralvevex.app7018.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app7018.util.extension.android.showKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.listener.SimpleTextWatcher
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.view.ChatBottomPicker
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

import java.util.ArrayList
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Acts as the view side of ChatRoomContract; the presenter is created in onViewCreated with this
 * fragment and the host activity's MenuController.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    companion object {

        val TAG: String = BaseChatRoomFragment::class.java.simpleName

        /**
         * Argument key written by getChatConversationArgBundle and read back in onCreate; both
         * must use the same key.
         */
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"

        /**
         * Milliseconds the executor below is constructed with; it governs the delayed hide of the
         * typing indicator.
         */
        private const val SHOW_IS_TYPING_DURATION = 4000L

        /**
         * Lives in the companion object, so one executor is created per process and shared by
         * every instance of this fragment class.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
        /**
         * Minimum gap in milliseconds between two isTyping sends. Example: keystrokes at t, t+1000
         * and t+3500 send at t and at t+3500 (3500 > 3000) but not at t+1000.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000

        /**
         * Because the layout manager is built with reverseLayout true, position 0 is laid out at
         * the bottom edge of the list.
         */
        private const val FIRST_ITEM_POSITION = 0

        /**
         * Zoom level passed to openMapApplication when a location message asks to open a map.
         */
        private const val DEFAULT_ZOOM_LEVEL = 17f

        /**
         * Builds the arguments for concrete subclasses; ChatConversationData must be Parcelable
         * for putParcelable to accept it.
         */
        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            return Bundle().apply {
                putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            }
        }
    }

    /**
     * Set in onCreate only when the arguments hold conversation data; onViewCreated reads it
     * unconditionally, so those arguments are a precondition.
     */
    protected lateinit var menuController: MenuController

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.chat_msg_history_list)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    /**
     * Shown by showIsTyping; hidden either by the executor's delayed action or at once by
     * updateIsTyping.
     */
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)

    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override lateinit var presenter: ChatRoomContract.Presenter
    private lateinit var chatAdapter: ChatRoomAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Holds the most recently received page. It stays null until the first onMessagesReceived, and
     * isNeedToLoadMore returns false while it is null.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null

    private var account: Account? = null

    /**
     * Time of the last isTyping send. Starting at 0 means the first keystroke always passes the
     * interval check.
     */
    private var sentIsTypingTime: Long = 0

    /**
     * True from loadMoreItems until a response, an error or a pull-to-refresh arrives; it stops a
     * second page request from starting meanwhile.
     */
    private var isLoading = false
    /**
     * Tracks onResume/onPause so that onMessageSentSuccess can pick registerChat or unregisterChat
     * for a newly created conversation.
     */
    private var isFragmentVisible = false

    /**
     * Both are refreshed inside isNeedToLoadMore from the last page's data; loadMoreItems reads
     * them, so it relies on isNeedToLoadMore having run first.
     */
    private var lastItemIndex: Int = 0
    private lateinit var messageList: List<ChatMessage>

    /**
     * The message currently being composed or sent. Upload success, send error and retry all read
     * or replace it, so each send path assigns it before calling the presenter.
     */
    private lateinit var messageToSend: ChatCreateMessage

    /**
     * A non-null value puts onSendMessageClicked into edit mode. The position is the adapter row
     * that onMessageEditSuccess replaces.
     */
    private var editMessage: ChatMessage? = null
    private var editMessagePosition: Int = 0

    /**
     * Its conversationId is changed in place once the server assigns one, either after the admin
     * lookup or after the first sent message.
     */
    private lateinit var conversationData: ChatConversationData

    private val simpleTextWatcher = object : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            val currentTimeTime = System.currentTimeMillis()
            // isTyping is sent only once the conversation has an id, so typing before the first
            // message of a new chat reports nothing.
            if (currentTimeTime - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL &&
                    conversationData.hasConversationId)
            {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = currentTimeTime
            }
        }
    }

    private val overlay: FrameLayout by view(R.id.overlay)

    /**
     * Called once from onViewCreated, after the recycler is set up.
     */
    internal abstract fun initToolbar()

    /**
     * Called on every onResume with conversationData.title.
     */
    internal abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false

    /**
     * Requires arguments with CHAT_CONVERSATION_DATA and a MenuActivity host; otherwise
     * conversationData and menuController stay uninitialised and later reads throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onPrepareOptionsMenu is called to hide the activity's menu group.
        setHasOptionsMenu(true)
        arguments?.let {
            val data = it.getParcelable<ChatConversationData>(CHAT_CONVERSATION_DATA)
            data?.let {
                conversationData = it
                menuController = activity as MenuActivity
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Announces that this conversation is open before any messages are requested.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))

        presenter = ChatRoomPresenter(this, menuController)

        // Account is restored once; its id later stamps preview and retry messages built on this
        // device.
        account = menuController.accountManager.restoreAccount()

        // Returning false lets the touch continue to the views beneath the overlay, so any touch
        // both works normally and may trigger a seen request.
        overlay.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                onUserInteraction()
                return false
            }
        })

        placeholder.setColor(menuController.brandColor)

        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()

        // Focuses the input, attaches the typing watcher and opens the keyboard so that the user
        // can type right away.
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        messageEdit.showKeyboard()
        ChatService.tryConnect(context)

        // A new chat with the admin has no id yet, so the id is looked up first and messages load
        // in onConversationWithAdminReceived. Every other case goes straight to
        // requestMessagesList, which shows the placeholder when there is no id.
        if (!conversationData.hasConversationId && conversationData.isPendingUserAdmin()) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // reverseLayout true stacks items from the bottom, so scrolling toward the top of the
        // screen moves toward higher positions.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        // The listener receives this fragment, whose isNeedToLoadMore and loadMoreItems decide
        // whether and how older messages are fetched.
        recycler.addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this))
        recycler.adapter = chatAdapter
        recycler.addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Example: if the last page held 20 messages, lastItemIndex is 19, and this returns true only
     * when position 19 is the last visible item, no load is running and the page is not marked
     * isLast.
     */
    override fun isNeedToLoadMore(): Boolean {
        chatMessagePaginationResponse?.let {
            val currentLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
            messageList = it.data
            lastItemIndex = messageList.size - 1
            if (!isLoading && !it.isLast && currentLastVisibleItem == lastItemIndex) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the id of the item at lastItemIndex in the last page as the paging cursor. isLoading
     * blocks repeat requests until the response arrives.
     */
    override fun loadMoreItems() {
        isLoading = true
        val firstItemId = messageList[lastItemIndex].id
        requestMessagesList(firstItemId, true)
    }

    /**
     * The picker's state is saved here and restored in onActivityCreated when a saved bundle
     * exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    /**
     * Stops playback in the adapter before the views go away.
     */
    override fun onDestroyView() {
        chatAdapter.stopPlaying()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        val coordinates: Coordinates = event.coordinates
        openMapApplication(this, DEFAULT_ZOOM_LEVEL, coordinates.latitude, coordinates.longitude)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        val chatMessage = e.chatMessage
        // The adapter receives the current conversation id with the message, so messages from
        // other conversations can be told apart there.
        chatAdapter.addMessageIfNotExist(chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        val isTypingModel = e.isTypingModel
        showIsTyping(isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        val seenModel = e.seenModel
        chatAdapter.markSeenMessages(seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        // Retry events are handed to the presenter to be stored; nothing is resent here.
        val retryMessage = e.getRetryMessage()
        presenter.saveRetryMessage(retryMessage)
    }

    /**
     * Locks the input and send button while a request is in flight; clearMessage unlocks them on
     * success or error.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    /**
     * For the first message of a new conversation, the server-assigned id is adopted. The same
     * register/unregister rule as onResume/onPause is then applied, unregister while visible and
     * register while paused.
     */
    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()
        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }
        // The message is dropped from the not-sent store before being added to the list, so that
        // it does not reappear as unsent.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        // Passing -1 clears the row selection before the edited message replaces the row at
        // editMessagePosition.
        chatAdapter.selectItem(-1)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions are active only while the fragment is started.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    /**
     * Reads messageToSend, so a send must have assigned it. The retry copy is typed LOCATION when
     * a location is set and SIMPLE otherwise, and it is added to the list as an unsent row.
     */
    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        val unsentMessage = messageToSend.createMessageToRetry(
                account!!.id, if (messageToSend.location == null) MessageType.SIMPLE
                else MessageType.LOCATION)
        chatAdapter.addMessageIfNotExist(unsentMessage, conversationData.conversationId)
    }

    /**
     * Attaching the uploaded file to messageToSend immediately triggers the actual send.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    /**
     * Only the send button is re-enabled here, because the upload path does not call
     * onMessageSending.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        showErrorToast(context!!, errorId, errorMsg)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: MutableList<ChatMessage>) {
        // Reverses the caller's list in place before passing it to the adapter.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    /**
     * Restores the input after a send or edit finishes, either way, and leaves edit mode.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        // The disabled state greys the text and clears all focus flags so the field can't be typed
        // into.
        val colorResId = if (isEnable) android.R.color.black else R.color.edit_text_color_disabled
        val textColor = resources.getColor(colorResId)
        messageEdit.setTextColor(textColor)
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true
        // While the screen is visible the chat is unregistered, and onPause registers it again.
        // Both steps apply only once the conversation has an id.
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        activity?.setInputAdjustResize()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }

        // Stops the refresh spinner and any audio, and closes the keyboard, so that nothing
        // carries over while the fragment is paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        activity?.setInputHiddenAdjustPan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results from activities it launched are forwarded first, and then the picker is
        // closed.
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId asks for the first page, and an id asks for the page after that message.
     * Without a conversation id nothing is requested and the empty placeholder text is shown.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            val conversationId = conversationData.conversationId
            presenter.getConversationMessages(conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    /**
     * A found conversation supplies the missing id and starts the first page load; a null result
     * leaves the screen empty with the placeholder text.
     */
    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        if (conversation != null) {
            conversationData.conversationId = conversation.id
            requestMessagesList(null, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    /**
     * Both null and empty data show the placeholder. A non-empty page is consolidated and dated,
     * then added (appended when paginating), filtered and scrolled to the bottom on a first load
     * only. It also sends any pending initial message and a seen request, and then asks for
     * locally stored unsent messages.
     */
    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        chatMessagePaginationResponse = paginationResponse
        val data = paginationResponse.data
        if (data == null) {
            placeholder.showText()
        } else if (!data.isEmpty()) {
            val consolidatedMessages = consolidateMessages(data)
            chatAdapter.updateDates(consolidatedMessages)
            chatAdapter.addAll(consolidatedMessages, isPagination)
            chatAdapter.filterMessageAttachments()
            scrollToFirstItem(isPagination)
            trySendInitialMessage()
            val listItems = chatAdapter.listItems
            presenter.sendSeenRequest(listItems, conversationData)
            presenter.tryGetNotSentMessages(conversationData.conversationId)
        } else {
            placeholder.showText()
        }
    }

    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    /**
     * The initial message is cleared after sending, so later page loads do not send it again.
     */
    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        val initialMessage = conversationData.initialMessage
        if (initialMessage != null) {
            sendInitialMessage(initialMessage)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    /**
     * Precedence: an existing conversation id wins, then a pending user id, then a pending admin.
     * For example, data with both a conversationId and a pendingUserId produces a conversation
     * message, and data with none of the three throws.
     */
    private fun createMessageToSend(message: String): ChatCreateMessage {
        return when {
            conversationData.hasConversationId -> conversationMessage(conversationData.conversationId, message)
            conversationData.hasPendingUserId -> initialWithClients(listOf(conversationData.pendingUserId), message)
            conversationData.isPendingUserAdmin() -> initialWithAdmin(message)
            else -> throw IllegalStateException("Incorrect ChatConversationData!")
        }
    }

    /**
     * The optional single attachment is wrapped in a new one-element list that becomes the
     * message's attachments.
     */
    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)
        initialMessage.attachment?.let {
            val attachments = ArrayList<ServerAttachment>()
            attachments.add(it)
            messageToSend.attachments = attachments
        }
        sendMessage(messageToSend)
    }

    /**
     * Resets isLoading so that a stuck paging flag cannot block reloading the first page.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        isLoading = false
        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the host activity's own menu group on this screen.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * The rebuilt message is stored in messageToSend, so that a repeated failure creates the next
     * retry row from it.
     */
    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        val chatCreateMessage = fromChatMessage(message)
        messageToSend = chatCreateMessage
        sendMessage(chatCreateMessage)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    /**
     * Only loads the text into the input; the next send click goes to editMessage(String) because
     * this field is now non-null.
     */
    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    /**
     * Writes the new text into the held message object itself and then sends it as an edit; it is
     * reached only while editMessage is non-null.
     */
    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        editMessage?.body = messageText
        sendEditMessage(editMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * Replaces any existing attachments with exactly one built from the uploaded file; the type
     * comes from the model even when no upload result is present. The uploading marker is removed
     * by messageToSend's randomId before sending.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachments = ArrayList<ServerAttachment>()
        val uploadedFileModel = attachmentModel.uploadedFile
        val attachment = ServerAttachment()
        uploadedFileModel?.let {
            attachment.fileName = it.fileName
            attachment.thumbnail = it.thumbnail
            attachment.displayName = it.displayName
        }
        attachment.type = attachmentModel.type
        attachments.add(attachment)
        messageToSend.attachments = attachments
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    /**
     * A seen request is sent only when the list has more than one message and the last one isn't
     * marked SEEN yet.
     */
    private fun onUserInteraction() {
        val listItems = chatAdapter.listItems
        if (listItems.isExistMoreThenOneMessage()) {
            val lastMessage = listItems.getLastMessage()
            lastMessage?.apply {
                if (status !== MessageStatus.SEEN) {
                    presenter.sendSeenRequest(listItems, conversationData)
                }
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        val currentConId = isTyping.conversationId
        // Typing events for other conversations are ignored.
        if (currentConId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            // The hide action runs later and may run after the view is gone, so it checks view
            // first.
            IS_TYPING_EXECUTOR.runPending { if (view != null) isTypingView.setVisible(false) }
        }
    }

    /**
     * Hides the indicator at once instead of waiting for the delay, and then reports the current
     * list as seen.
     */
    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
    }

    /**
     * The button toggles the picker based on the state the caller passes in.
     */
    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        when {
            // An empty string shows a prompt instead of sending. In edit mode the text edits the
            // held message, and otherwise a new message is built and sent.
            message.isEmpty() -> showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            editMessage != null -> editMessage(message)
            else -> {
                messageToSend = createMessageToSend(message)
                sendMessage(messageToSend)
            }
        }
    }

    /**
     * An empty-body message is stored in messageToSend so that onUploadSuccess can attach the file
     * to it. The preview's randomId marks the upload in the adapter before the upload starts.
     */
    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val model = AttachmentModel(resourceUri, attachmentType)
        messageToSend = createMessageToSend("")
        val messageForPreview = messageToSend.getMessageForPreview(model, MessageType.SIMPLE, null, account!!.id)
        chatAdapter.addUploadingMessageId(messageForPreview.randomId)
        presenter.upload(model)
    }

    /**
     * The preview row is added at once. The request goes straight to the presenter instead of
     * through sendMessage, so onMessageSending does not lock the input here.
     */
    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        val message = createMessageToSend("")
        message.location = receivedLocation
        message.attachments = ArrayList()
        messageToSend = message
        val messageForPreview = messageToSend.getMessageForPreview(null, MessageType.LOCATION, receivedLocation, account!!.id)
        chatAdapter.add(messageForPreview)
        presenter.requestSendMessage(messageToSend)
    }

}
