/*
 * Image holder variant that sets up the image view's background from the background type before
 * the shared bind loads the avatar, the image and the date.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // This runs before super.bind, so the background is in place before the base starts the
        // downloads into imageView.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
