/*
 * Binds a message from another member into a chat row. The background shape, its tint, the sender
 * avatar, the body text and the time come from the ChatMessage and from the shared MenuController.
 * bind must run on every reuse of the holder, because it also replaces the avatar click listener
 * with one that captures the current model.
 */
package com.ralvevex.app7018.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.getDefaultTime
import com.ralvevex.app7018.util.setupMessageBackground
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.android.setVisible

class SomebodyMessageViewHolder(root: View,
                                private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // This runs before the tint so that colorizeDrawable acts on whatever background this
        // setup leaves on messageContainer.
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.
                getChatRoomSomebodyMessageBackgroundColor(menuController))
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(
                userLogo,
                model.owner.imageName,
                R.drawable.placeholder_user_image)
        // A null or empty body hides the text view.
        messageTv.setVisible(model.body.isNullOrEmpty().not())
        // Text is assigned only while the view is visible, so a hidden view may still hold text
        // from an earlier binding.
        if (messageTv.isVisible) messageTv.text = model.body
        messageDate.text = getDefaultTime(model.createdOn)
        // Listeners are set on every bind so that each click uses this model rather than one from
        // an earlier binding.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val messageOwner = model.owner
            // Only owners whose member type is CLIENT open a profile. Taps on avatars of any other
            // member type do nothing.
            if (messageOwner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(messageOwner.id)
            }
        }
    }
}
