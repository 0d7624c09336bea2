/*
 * Binds a chat message from another member that carries a single video. It loads the sender's
 * avatar and the first attachment's thumbnail through the menu controller's image downloader,
 * shows the creation time and attaches tap handlers. Subclasses override bind and must call super,
 * as CallSuper requires, so that this shared loading and listener setup still runs before their
 * own styling.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodysinglevideo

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

abstract class BaseSomebodySingleVideoMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * The views are looked up once, when the holder is built, so the layout passed as root must
     * contain all four ids.
     */
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val videoContainer: View = root.findViewById(R.id.preview_placeholder)
    protected val imageMessage: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        val attachment = model.getFirstAttachment()
        // When the message has no attachment, null is passed as the thumbnail name.
        imageDownloader.downloadArtyGeekImage(imageMessage, attachment?.thumbnail, R.drawable.image_placeholder)
        messageDate.text = getDefaultTime(model.createdOn)
        // The listeners are reassigned on every bind because a recycled holder would otherwise
        // keep handlers that capture the previous message.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            model.owner.run {
                // Only owners of client type open a profile, so taps on the avatars of other
                // member types do nothing.
                if (memberType == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(id)
                }
            }
        }
        imageMessage.setOnClickListener {
            model.getFirstAttachment().run {
                menuController.navigationController.goVideoFullScreen(imageMessage, this?.thumbnail, this?.fileName!!)
            }
        }
    }
}
