/*
 * Image holder variant that runs the shared bind and then tints an extra container view with the
 * template's colour for other members' messages.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    /**
     * The layout for this variant must contain container_image_message, or the cast throws when
     * the holder is built.
     */
    private val containerImageMessage = root.findViewById(R.id.container_image_message) as View

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The colour is read from mainTemplate on each bind and applied to whatever drawable the
        // container already has.
        containerImageMessage.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )
    }
}
