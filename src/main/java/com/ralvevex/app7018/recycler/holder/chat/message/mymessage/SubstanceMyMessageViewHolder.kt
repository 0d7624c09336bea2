/*
 * Text message holder in which the edit button's visibility doubles as the selection state. On
 * bind it loads the owner's avatar and shows the edit button only when the adapter reports the
 * item as selected. Taps on the text or the whole row send a selection change to the adapter.
 * Pressing edit hides the button and asks the adapter to edit the message.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)

        menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, model.owner.imageName,
                R.drawable.placeholder_user_image)
        // Each bind resets visibility from isSelected, so a recycled holder does not carry over
        // the selection of another message.
        editMessageBtn.isVisible = isSelected
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)

        messageTv.setOnClickListener { selectMessage() }
        // Both views need a listener, so a tap on the bubble and a tap elsewhere on the row both
        // toggle selection.
        root.setOnClickListener { selectMessage() }

        editMessageBtn.setOnClickListener {
            // Hiding the button here also marks the row as unselected for selectMessage, before
            // any rebind happens.
            editMessageBtn.isVisible = false
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    // A second click on an already selected message clears the selection
    private fun selectMessage() {
        // For example, if the item at position 3 is unselected, the button is hidden and 3 is
        // sent. Once it is selected, the button is visible and NO_POSITION (-1) is sent instead.
        onMessageItemClicked.selectMessage(if (editMessageBtn.isVisible) RecyclerView.NO_POSITION else adapterPosition)
    }
}
