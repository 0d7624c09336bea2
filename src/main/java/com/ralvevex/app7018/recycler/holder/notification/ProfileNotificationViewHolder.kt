/*
 * Binds a notification row. The avatar comes either from the menu controller's image downloader or
 * from a local placeholder, and the model supplies the name, the action text and a relative time.
 * The views are cached when the holder is built, so bind can run again each time the recycler
 * reuses the row.
 */
package com.ralvevex.app7018.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app7018.model.account.mynotoficationmodel.fullName
import com.ralvevex.app7018.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        val userAvatarName = model.userAvatarName
        // A null name and an empty name both take the fallback, so no download starts without a
        // name.
        if (!userAvatarName.isNullOrEmpty()) {
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadArtyGeekImage(userAvatarView, userAvatarName, R.drawable.image_placeholder)
        } else {
            // Setting the image here matters when a row is reused, because otherwise it could keep
            // the previous user's avatar.
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
