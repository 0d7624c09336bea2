/*
 * A location row variant that runs the base binding first and then loads a map image for the
 * message's location into an extra image view, with image_placeholder as its placeholder. No image
 * is requested when the message has no location.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.getGoogleMapLink

class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.somebody_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        model.location?.let { location ->
            menuController.imageDownloader.downloadSimpleImage(location.getGoogleMapLink(), R.drawable.image_placeholder, mapIv)
        }
    }
}
