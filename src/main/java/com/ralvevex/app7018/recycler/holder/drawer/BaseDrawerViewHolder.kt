/*
 * Base list row for a navigation drawer: bind shows the item title, routes a row click to the
 * item's own runnable and styles an optional notification badge. Subclasses only supply two
 * colors. bind fetches them first and passes them to showNotificationBadgeIfNeed, so the badge
 * fill matches the row background and its digits match the row text.
 */
package com.ralvevex.app7018.recycler.holder.drawer

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.DrawerItem
import com.ralvevex.app7018.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    @get:ColorInt
    protected val brandColor: Int = brandColor

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        val backgroundColor = getBackgroundColor()
        val textColor = getTextColor()

        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)

        drawerItemView.text = drawerItem.title

        // Set on every bind, so a recycled holder runs the current item's runnable rather than a
        // previous one's.
        itemView.setOnClickListener {
            drawerItem.onClickedListener.run()
        }
    }

    @ColorInt
    abstract fun getBackgroundColor(): Int

    @ColorInt
    abstract fun getTextColor(): Int
}
