/*
 * Shows the list of chat conversations, using the item layout chosen by the main template. It
 * supports partial updates as well as full binds. When a row is notified with
 * ChatMessageReceivedEvent payloads, it receives only the new messages and does not rebind the
 * whole conversation.
 */
package com.ralvevex.app7018.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7018.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

	private val items: ArrayList<ChatConversationModel> = arrayListOf()

	/**
	 * Returns the live backing list, not a copy. Changes made through it are not reported to the
	 * RecyclerView until a notify call is made.
	 */
	val conversations: ArrayList<ChatConversationModel> get() = this.items

	/**
	 * Despite its name, this replaces the current contents rather than appending to them.
	 */
	fun addAll(conversationModels: List<ChatConversationModel>) {
		this.items.clear()
		this.items.addAll(conversationModels)
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(menuController.mainTemplate.getConversationItemLayoutId(), parent, false)
		return ChatHistoryViewHolder(view, menuController)
	}

	override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, payloads: List<Any>) {
		// Events are delivered in payload order, so two events queued before a rebind add two
		// messages. Payloads of other types are skipped, and then the row is not rebound at all.
		if (payloads.isNotEmpty()) {
			(payloads
				.filter { it is ChatMessageReceivedEvent }
				.map { it as ChatMessageReceivedEvent })
				.forEach { holder.receiveNewMessage(it.chatMessage) }
		} else {
			holder.bind(items[position])
		}
	}

	override fun getItemCount(): Int = items.size
}
