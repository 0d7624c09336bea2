/*
 * Base for chat rows that show a single file sent by another member. It styles and tints the
 * bubble, loads the sender's avatar, and shows the first attachment's name and the message time.
 * Subclasses that override bind must call it, as @CallSuper requires, because it also sets the two
 * click listeners. A tap on the avatar opens the sender's profile, and a tap on the bubble
 * downloads the first attachment.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app7018.util.downloadUrl
import com.ralvevex.app7018.util.fileUrl
import com.ralvevex.app7018.util.getDefaultTime
import com.ralvevex.app7018.util.setupMessageBackground
import com.ralvevex.app7018.util.extension.android.colorizeDrawable

abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        // Runs after setupMessageBackground and tints the bubble's background with the template's
        // colour for other members' messages.
        messageView.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // Only the first attachment is shown; a message without attachments leaves the name empty.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // A tap on the avatar of a member who is not a client does nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        messageView.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            // The message needs a first attachment with a non-null file name, because !! throws
            // otherwise. The download uses its display name and a URL built from its file name.
            downloadUrl(menuController, firstAttachment?.displayName, fileUrl(firstAttachment?.fileName!!))
        }
    }
}
