/*
 * Base view holder for a location chat message. bind applies the background to the container,
 * shows the address and delivery status, then calls setListeners as its last step. Because of that
 * order, subclass overrides of setListeners run inside super.bind, and a subclass bind runs its
 * own work after everything here. Tapping the container posts an OpenMapEvent on the default
 * EventBus, and tapping retry goes to the adapter callback.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7018.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(root: View,
                                               protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
        RecyclerView.ViewHolder(root) {

    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // With no location the address text is left as it is, so it still shows whatever the
        // previous binding set.
        model.location?.let { addressTv.text = it.address }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners close over this message, so each bind replaces the ones from the last bound
        // message.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            // The map event is only posted when both location and coordinates are non-null;
            // otherwise a tap does nothing.
            chatMessage.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }

        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
