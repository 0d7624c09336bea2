/*
 * Shows MyNotificationModel rows, each inflated from item_my_notification and bound by a
 * ProfileNotificationViewHolder that gets the shared MenuController. setNotification swaps in a
 * whole new list and redraws all rows, so there is no partial update or append path.
 */
package com.ralvevex.app7018.recycler.adapter.notification

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app7018.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    /**
     * The adapter's own copy of the caller's list, so later changes to that list do not alter what
     * is shown.
     */
    private val notifications = ArrayList<MyNotificationModel>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(viewGroup.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(profileNotificationViewHolder: ProfileNotificationViewHolder, position: Int) {
        val notificationModel = notifications[position]
        profileNotificationViewHolder.bind(notificationModel)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    fun setNotification(modelList: List<MyNotificationModel>) {
        // Cleared before adding, so repeated calls never duplicate rows, and an empty list shows
        // nothing.
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
