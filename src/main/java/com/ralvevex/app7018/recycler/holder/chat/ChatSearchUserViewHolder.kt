/*
 * Shows a user from chat search results by full name and avatar, loading
 * R.drawable.placeholder_user_image when no image is available. A tap passes that user to the
 * listener's onCreateConversationClicked.
 */
package com.ralvevex.app7018.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.fullName
import com.ralvevex.app7018.recycler.adapter.chat.ChatSearchAdapter

import timber.log.Timber

class ChatSearchUserViewHolder(itemView: View,
                               private val menuController: MenuController,
                               private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(itemView) {

    private val userLogo: ImageView = itemView.findViewById(R.id.user_logo)
    private val nameTv: TextView = itemView.findViewById(R.id.name)

    fun bind(user: NewUserConversationModel) {
        nameTv.text = user.fullName
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, user.imageName, R.drawable.placeholder_user_image)
        // The click listener is replaced on every bind, so a recycled holder reports the user it
        // currently shows.
        itemView.setOnClickListener {
            Timber.d("onCreateConversationClicked")
            onSendMessageClickListener.onCreateConversationClicked(user)
        }
    }
}
