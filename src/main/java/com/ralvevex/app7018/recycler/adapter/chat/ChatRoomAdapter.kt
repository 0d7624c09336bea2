/*
 * Backs a RecyclerView chat screen with one mutable list that mixes date headers and chat
 * messages; single messages are inserted at index 0, while addAll appends whole pages at the end.
 * getItemViewType maps each item to one of fifteen integer view types from its item kind, message
 * type, attachment type and ownership. onCreateViewHolder builds a holder for that type, and
 * onBindViewHolder casts both the holder and the item back by the same type. Mutating methods
 * change listItems and then notify the adapter, mostly with a full refresh. Separate state tracks
 * the ids of uploading messages, the selected row and the one audio view last played, so that
 * starting another clip stops the previous one.
 */
package com.ralvevex.app7018.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.chat.ChatSeenModel
import com.ralvevex.app7018.model.chat.DateItem
import com.ralvevex.app7018.model.chat.ListItem
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.MessageType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7018.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app7018.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app7018.util.addNewDateMessageGroup
import com.ralvevex.app7018.util.getLastMessage
import com.ralvevex.app7018.util.getMessageBackgroundType
import com.ralvevex.app7018.util.isMessageFromNewDate
import com.ralvevex.app7018.view.audioplayer.AudioView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * menuController supplies the template whose factories create most holders and layout ids, and
 * onMessageItemClicked is handed to the holders for own messages and is also called after each
 * insertion.
 */
class ChatRoomAdapter(internal val menuController: MenuController, internal val onMessageItemClicked: MessagesActionCallback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the host screen; the adapter calls updateIsTyping itself, and it passes the
     * whole callback to every own-message holder it creates.
     */
    interface MessagesActionCallback {
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun selectMessage(adapterPosition: Int)
        fun updateIsTyping()
        fun onRetryClicked(message: ChatMessage)
    }

    /**
     * These values must stay distinct because getItemViewType, onCreateViewHolder and
     * onBindViewHolder all switch on them; the YouTube types 13 and 14 reuse the video holders.
     */
    companion object {
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12

        /**
         * Initial value of lastSelectedPosition, meaning no row has been selected yet.
         */
        const val NO_SELECTED_POSITION = -1
    }

    /**
     * The audio view that most recently reported a play/pause click; it is stopped when a
     * different view starts.
     */
    private var currentAudioView: AudioView? = null

    /**
     * Compared with the bound position only for plain own messages, which decides their selected
     * look.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * Public so callers can read it; any caller that changes it directly must also notify the
     * adapter.
     */
    val listItems = ArrayList<ListItem>()

    /**
     * Holds the randomId values of messages being uploaded; being a set, adding the same id twice
     * has no further effect.
     */
    private val loadingMessagesIds = HashSet<String>()

    /**
     * Does not notify, so a row shows its uploading state only the next time it is bound.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * Refreshes everything even when the id was not in the set.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String): Boolean {
        return loadingMessagesIds.contains(messageId)
    }

    /**
     * Inserts the whole list at the front in its given order, so adding [A, B] to [X] gives [A, B,
     * X]; no date headers are added here.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * A first load (isPagination false) replaces all items, while a page is appended after the
     * existing items.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Inserts at the front with no duplicate check, no date header and no attachment check, unlike
     * insertFirstAndScroll.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    /**
     * Runs the attachment check on every message item in the list.
     */
    fun filterMessageAttachments() {
        // item type 1 is a chat message
        listItems.filter { it.type == ListItem.TYPE_MESSAGE }.forEach { filterMessageAttachments(it as ChatMessage) }
    }

    /**
     * position must be a valid index, or removeAt throws IndexOutOfBoundsException; date headers
     * around the removed item are left as they are.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Sorts each attachment into a media, file or audio list by its type, and any other type
     * throws IllegalArgumentException; a null or empty attachment list skips the loop.
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val mediaAttachments: MutableList<ServerAttachment> = ArrayList()
        val fileAttachments: MutableList<ServerAttachment> = ArrayList()
        val audioAttachments: MutableList<ServerAttachment> = ArrayList()
        val attachments = message.attachments
        if (attachments?.isEmpty() == false) {
            for (serverAttachment in attachments) {
                when (serverAttachment.type) {
                    ServerAttachmentType.IMAGE, ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> mediaAttachments.add(serverAttachment)
                    ServerAttachmentType.FILE -> fileAttachments.add(serverAttachment)
                    ServerAttachmentType.AUDIO -> audioAttachments.add(serverAttachment)
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Acts only when the seen event belongs to the given conversation, and it does not notify, so
     * rows show SEEN only when they are next bound.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            val seenMessageId = seenModel.messageId
            // The type filter runs first so that the cast to ChatMessage in the id filter only
            // sees message items.
            listItems.filter { it.type == ListItem.TYPE_MESSAGE }.filter { (it as ChatMessage).id == seenMessageId }
                    .forEach {
                        (it as ChatMessage).status = MessageStatus.SEEN
                    }
        }
    }

    /**
     * Removes the first item equal to foundMessage and puts newMessage at index 0, so an updated
     * message moves to the front wherever it was before.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Replaces the item in place and refreshes only that row; adapterPosition must be a valid
     * index.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Matches on randomId rather than id. A match with status NOT_SENT is removed and the new
     * message is inserted fresh; a match with any other status is swapped and moved to the front
     * by updateMessage. With no match, the message is inserted only if its conversationId equals
     * the given one. For example, a message from another conversation with no match leaves the
     * list unchanged.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        // find returns the first match only, and the cast works because the lambda checks for
        // TYPE_MESSAGE before casting.
        val foundMessage: ChatMessage? = listItems.find { it.type == ListItem.TYPE_MESSAGE && (it as ChatMessage).randomId == message.randomId } as ChatMessage?

        if (foundMessage?.status == MessageStatus.NOT_SENT) {
            // Removing the old copy first leaves only one item with this randomId after the
            // insert.
            listItems.remove(foundMessage)
            insertFirstAndScroll(message)
            return
        }
        when (foundMessage) {
            // Only a new message for this conversation is inserted, and if it arrives with status
            // NOT_SENT, a retry event is posted as well.
            null -> {
                if (message.conversationId == conversationId) {
                    insertFirstAndScroll(message)
                    if (message.status == MessageStatus.NOT_SENT) {
                        // Posted on the default EventBus with the message, after it is already in
                        // the list.
                        EventBus.getDefault().post(ChatRetryMessageEvent(message))
                    }
                }
            }
            else -> updateMessage(foundMessage, message)
        }
    }

    /**
     * Runs the attachment check first, so an unknown attachment type throws before the list
     * changes. It then inserts at the front, may add a date group, refreshes everything and calls
     * updateIsTyping.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        filterMessageAttachments(message)
        listItems.add(0, message)
        // Taken after the insert, so the list already contains the new message when the date check
        // runs.
        val lastMessage = listItems.getLastMessage()
        if (message.isMessageFromNewDate(lastMessage)) {
            message.addNewDateMessageGroup(listItems)
        }
        notifyDataSetChanged()
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Removes every current item equal to one in newItems. It iterates over a filtered copy, so
     * removing from listItems during the loop does not disturb the iteration.
     */
    fun updateDates(newItems: List<ListItem>) {
        listItems.filter { newItems.contains(it) }.toList().forEach { listItems.remove(it) }
        notifyDataSetChanged()
    }

    /**
     * Does not notify; the caller must refresh the adapter afterwards.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * A date header gives 10. A SIMPLE message with exactly one attachment is typed by that
     * attachment, and any other SIMPLE message goes to getPreviewMessageViewType. Every other
     * message type is treated as a location, so an own non-SIMPLE message gives 11.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = listItems[position]
        // item type 0 is a date header
        if (listItem.type == ListItem.TYPE_DATE) {
            return VIEW_TYPE_DATE
        }
        // This works as a smart cast; any non-date item that is not a ChatMessage throws
        // ClassCastException here.
        listItem as ChatMessage
        return when (listItem.messageType) {
            MessageType.SIMPLE -> {
                if (listItem.hasOnlyOneAttachment()) {
                    getMessageViewType(listItem)
                } else {
                    getPreviewMessageViewType(listItem)
                }
            }
            else -> {
                if (listItem.isOwn) {
                    VIEW_TYPE_MY_LOCATION_MESSAGE
                } else {
                    VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
                }
            }
        }
    }

    /**
     * Combines the first attachment's type with ownership; for example, someone else's AUDIO gives
     * 7. A null first attachment or an unlisted type reaches the else branch and throws.
     */
    private fun getMessageViewType(message: ChatMessage): Int {
        val messageFile = message.getFirstAttachment()
        val isMyMessage = message.isOwn
        return when (messageFile?.type) {
            ServerAttachmentType.IMAGE -> {
                if (isMyMessage) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
            }
            ServerAttachmentType.VIDEO -> {
                if (isMyMessage) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
            }
            ServerAttachmentType.AUDIO -> {
                if (isMyMessage) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
            }
            ServerAttachmentType.FILE -> {
                if (isMyMessage) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
            }
            ServerAttachmentType.YOUTUBE -> {
                if (isMyMessage) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
            }
            else -> throw IllegalStateException("Unknown type of file $messageFile")
        }
    }

    /**
     * With no attachmentModel, ownership alone chooses 0 or 1; otherwise the model's type chooses,
     * so YOUTUBE gives 13, and types outside the five throw.
     */
    private fun getPreviewMessageViewType(message: ChatMessage): Int {
        val attachmentModel = message.attachmentModel
        if (attachmentModel == null) {
            return if (message.isOwn) {
                VIEW_TYPE_MY_MESSAGE
            } else {
                VIEW_TYPE_SOMEBODY_MESSAGE
            }
        }
        val type = attachmentModel.type
        return when (type) {
            ServerAttachmentType.IMAGE -> VIEW_TYPE_MY_IMAGE_MESSAGE
            ServerAttachmentType.VIDEO -> VIEW_TYPE_MY_VIDEO_MESSAGE
            ServerAttachmentType.AUDIO -> VIEW_TYPE_MY_AUDIO_MESSAGE
            ServerAttachmentType.FILE -> VIEW_TYPE_MY_FILE_MESSAGE
            ServerAttachmentType.YOUTUBE -> VIEW_TYPE_MY_YOUTUBE_LINK
            else -> throw IllegalStateException("Unknown type of file $attachmentModel")
        }
    }

    /**
     * Most holders come from template factories; the other-user text and date holders are inflated
     * here from layout ids the template gives. Only own-message holders receive
     * onMessageItemClicked, and an unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        // Used only by the two branches that inflate layouts directly.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                // Inflated with the parent but not attached, because RecyclerView attaches holder
                // views itself.
                val view: View = inflater.inflate(
                        menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId(),
                        parent,
                        false)
                SomebodyMessageViewHolder(view, menuController)
            }
            VIEW_TYPE_MY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)

            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)

            // YouTube links share the video holder, and onBindViewHolder uses the same grouping.
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)

            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)

            VIEW_TYPE_MY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)

            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)

            VIEW_TYPE_MY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)

            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)

            VIEW_TYPE_DATE -> {
                val view: View = inflater.inflate(
                        menuController.mainTemplate.getChatRoomDateLayoutId(),
                        parent,
                        false)
                DateViewHolder(view)
            }
            VIEW_TYPE_MY_LOCATION_MESSAGE -> {
                menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> {
                menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            }
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    /**
     * Date rows are handled first because their item is a DateItem, not a ChatMessage. Every other
     * branch casts the holder to the base class that matches what onCreateViewHolder built, and
     * gets its background type from the item's position in listItems.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val dateItem = listItems[position] as DateItem
            (holder as DateViewHolder).bind(dateItem)
            return
        }
        // Every non-date view type comes from a ChatMessage item, so this cast matches
        // getItemViewType.
        val message = listItems[position] as ChatMessage
        when (holder.itemViewType) {
            // Only this branch receives the selection flag.
            VIEW_TYPE_MY_MESSAGE -> {
                (holder as BaseMyMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), lastSelectedPosition == position)
            }
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                (holder as SomebodyMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
            }
            // The uploading flag is looked up by randomId, so addUploadingMessageId must be given
            // a randomId for own media rows to show as uploading.
            VIEW_TYPE_MY_IMAGE_MESSAGE -> {
                (holder as BaseMySingleImageMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
            }
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> {
                (holder as BaseSomebodySingleImageMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
            }
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> {
                (holder as BaseMySingleVideoMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
            }
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> {
                (holder as BaseSomebodySingleVideoMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
            }
            // A new listener is created on each bind, but all of them share currentAudioView.
            VIEW_TYPE_MY_AUDIO_MESSAGE -> {
                (holder as BaseMySingleAudioMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId), onAudioPlayPauseClicked())
            }
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> {
                (holder as BaseSomebodySingleAudioMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), onAudioPlayPauseClicked())
            }
            VIEW_TYPE_MY_FILE_MESSAGE -> {
                (holder as BaseMySingleFileMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
            }
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> {
                (holder as BaseSomebodySingleFileMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
            }
            // Location rows get no uploading flag or selection state.
            VIEW_TYPE_MY_LOCATION_MESSAGE -> {
                (holder as BaseMyLocationMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))

            }
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> {
                (holder as BaseSomebodyLocationMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
            }
        }
    }

    /**
     * Refreshes the new and the previous row, then stores the position, which the scheduled
     * rebinds read; for example, selecting 3 after 5 rebinds rows 3 and 5, and only row 3 is bound
     * as selected.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Counts date headers as well as messages.
     */
    override fun getItemCount(): Int = listItems.size

    /**
     * Each click stops any other playing audio view and records the clicked view as current.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {

            override fun onPlayPauseClicked(audioView: AudioView) {
                // Stopping must happen before currentAudioView is replaced, or the previous view
                // could no longer be reached.
                stopPlaying(audioView)
                currentAudioView = audioView
            }

        }
    }

    /**
     * The view that was clicked is not stopped, so clicking the current view again leaves its
     * play/pause state to that view itself.
     */
    private fun stopPlaying(audioView: AudioView) {
        currentAudioView?.let {
            if (it != audioView) {
                it.stop()
            }
        }
    }

    /**
     * Stops whatever view last played, but keeps the reference, so the next click elsewhere stops
     * it again.
     */
    fun stopPlaying() {
        currentAudioView?.stop()
    }
}
