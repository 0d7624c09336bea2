/*
 * Location message holder that uses the base bind, then tints the container background with the
 * brand color and loads a map image built from the message's location. It also adds a remove
 * button whose click is handed to the adapter callback.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.getGoogleMapLink

class BlueberryMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)

        val background = messageContainer.background
        // This runs after super.bind, so it tints the drawable that setupMessageBackground has
        // just placed on the container.
        background.colorizeDrawable(menuController.brandColor)

        // When the message has no location, no map load starts and mapIv keeps whatever it already
        // showed.
        model.location?.let { location ->
            val mapLink = location.getGoogleMapLink()
            menuController.imageDownloader.downloadSimpleImage(mapLink, R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        // Calling super first keeps the container and retry listeners from the base class.
        super.setListeners(chatMessage)

        // adapterPosition is read when the button is clicked, not at bind time. It therefore
        // matches the item's current place and can be RecyclerView.NO_POSITION.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }
}
