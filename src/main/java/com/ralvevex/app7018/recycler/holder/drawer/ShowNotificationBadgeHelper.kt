/*
 * Shows the badge only for chat items with a positive counter, and when it is shown, sets its
 * count and colors. The second argument fills the badge despite its brandColor name.
 */
package com.ralvevex.app7018.recycler.holder.drawer

import androidx.annotation.ColorInt

import com.ralvevex.app7018.model.DrawerItem
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(item: DrawerItem, @ColorInt brandColor: Int, @ColorInt textColor: Int,
                                notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter
    // A counter of 0, or any non-chat type, hides the badge, and the styling below is then
    // skipped.
    notificationBadgeView.setVisible(item.type === NavigationItem.MenuType.CHAT && counter > 0)
    if (notificationBadgeView.isVisible) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
