/*
 * Feeds a chat search list that mixes conversation models, new-user conversation models and an
 * optional delimiter row. All entries live in one nullable list, and a null entry encodes the
 * delimiter. getItemViewType maps each entry to its model's viewType, or to DELIMETER_VIEW_TYPE
 * for null, and onCreateViewHolder inflates the matching template layout. The two add...List
 * methods replace the list, while the pagination methods append to it. The conversation and user
 * holders receive the OnSendMessageClickListener to report clicks.
 */
package com.ralvevex.app7018.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.chat.search.BaseChatSearchModel
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app7018.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app7018.recycler.holder.chat.ChatSearchUserViewHolder
import timber.log.Timber

class ChatSearchAdapter(
	val menuController: MenuController,
	private val onSendMessageClickListener: OnSendMessageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * These are the values returned by getItemViewType. The first two must match the viewType each
	 * model reports, and DELIMETER_VIEW_TYPE is produced only for null entries.
	 */
	companion object {
		const val CONVERSATION_VIEW_TYPE = 0
		const val USER_VIEW_TYPE = 1
		private const val DELIMETER_VIEW_TYPE = 2
	}

	/**
	 * Passed unchanged to the conversation and user holders, so their rows can report which model
	 * was clicked.
	 */
	interface OnSendMessageClickListener {
		fun onCreateConversationClicked(chatConversation: NewUserConversationModel)

		fun onOpenConversationClicked(chatConversation: ChatConversationModel)
	}

	// A null entry stands for the delimiter row
	private val chatSearchModels = ArrayList<BaseChatSearchModel?>()

	fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
		Timber.d("ChatSearchAdapter add all")
		chatSearchModels.clear()
		chatSearchModels.addAll(chatConversations)
		notifyDataSetChanged()
	}

	fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
		Timber.d("addUserConversationList")
		chatSearchModels.clear()
		chatSearchModels.addAll(userConversations)
		notifyDataSetChanged()
	}

	/**
	 * Appends a page after whatever is already listed, including a delimiter if one was added. For
	 * example, conversations, then addDelimeter, then this call gives [conversations..., null,
	 * users...].
	 */
	fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
		Timber.d("addUserPaginationList")
		chatSearchModels.addAll(userConversationModels)
		notifyDataSetChanged()
	}

	fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
		Timber.d("addConversationPaginationList")
		chatSearchModels.addAll(chatConversations)
		notifyDataSetChanged()
	}

	/**
	 * Adds at most one null entry. The contains check stops a second delimiter from appearing when
	 * this is called again.
	 */
	fun addDelimeter() {
		Timber.d("addDelimeter")
		if (!chatSearchModels.contains(null)) {
			chatSearchModels.add(null)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			CONVERSATION_VIEW_TYPE -> {
				val view = inflater.inflate(menuController.mainTemplate.getChatSearchConversationItemLayoutId(), parent, false)
				ChatSearchConversationViewHolder(view, menuController, onSendMessageClickListener)
			}

			USER_VIEW_TYPE -> {
				val view = inflater.inflate(menuController.mainTemplate.getChatSearchUserItemLayoutId(), parent, false)
				ChatSearchUserViewHolder(view, menuController, onSendMessageClickListener)
			}

			DELIMETER_VIEW_TYPE -> {
				val view = inflater.inflate(menuController.mainTemplate.getChatSearchDelimiterLayoutId(), parent, false)
				ChatSearchDelimeterViewHolder(view)
			}

			else -> {
				// Raised for any viewType outside the three constants, for example when a model
				// reports a viewType other than 0 or 1.
				throw IllegalArgumentException("View type not found")
			}
		}
	}

	/**
	 * The casts rely on getItemViewType: a holder created for a given type is bound only at
	 * positions whose model reported that type. Delimiter rows match no branch and are left
	 * unbound, since their model is null.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewType = holder.itemViewType
		val model = chatSearchModels[position]
		when (viewType) {
			CONVERSATION_VIEW_TYPE -> {
				(holder as ChatSearchConversationViewHolder).bind(model as ChatConversationModel)
			}

			USER_VIEW_TYPE -> {
				(holder as ChatSearchUserViewHolder).bind(model as NewUserConversationModel)
			}
		}
	}

	/**
	 * For [conversation, null, user] whose models report 0 and 1, this returns 0, 2 and 1.
	 */
	override fun getItemViewType(position: Int): Int = chatSearchModels[position]?.viewType ?: DELIMETER_VIEW_TYPE

	override fun getItemCount(): Int = chatSearchModels.size
}
