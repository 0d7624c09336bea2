/*
 * Base for chat rows that show a location sent by another member. It styles and tints the bubble,
 * loads the sender's avatar, and shows the address and message time. bind is @CallSuper because it
 * also sets the click listeners; subclasses add their own views on top. A tap on the bubble posts
 * an OpenMapEvent on the default EventBus, so the map opens only if some subscriber handles that
 * event.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodylocation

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
import com.ralvevex.app7018.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app7018.util.getDefaultTime
import com.ralvevex.app7018.util.setupMessageBackground
import com.ralvevex.app7018.util.extension.android.colorizeDrawable

import org.greenrobot.eventbus.EventBus

abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        model.location?.let { addressTv.text = it.address }
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only client members lead to a profile; avatars of other members ignore taps.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        messageContainer.setOnClickListener {
            // No event is posted when the location or its coordinates are null.
            model.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
    }
}
