/*
 * Fills a row for another member's chat message that carries one image. The row shows the avatar,
 * the image attachment and a time label. Tapping the avatar opens a client's profile, and tapping
 * the image opens it full screen. The base bind never touches backgrounds and only receives
 * messageBackgroundType, so each subclass can style before or after calling super.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.chat.room.BackgroundType
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7018.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById(R.id.user_logo) as ImageView
    protected val imageView = root.findViewById(R.id.image_message) as SelectableRoundedImageView
    protected val messageDate = root.findViewById(R.id.message_date) as TextView

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
        // Here the file name may be null and is passed on as it is, along with a placeholder, so
        // unlike the audio holder this bind does not throw when the attachment is missing.
        imageDownloader.downloadArtyGeekImage(
            imageView, model.getFirstAttachment()?.fileName,
            R.drawable.image_placeholder
        )
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Only owners of type CLIENT lead to a profile, and a tap on any other owner does nothing.
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        imageView.setOnClickListener {
            // The attachment is read again at tap time, and if it is missing the tap throws
            // instead of opening the viewer.
            val fileName = model.getFirstAttachment()?.fileName ?: throw NullPointerException()
            menuController.navigationController.goImageFullScreen(imageView, fileName)
        }
    }
}
