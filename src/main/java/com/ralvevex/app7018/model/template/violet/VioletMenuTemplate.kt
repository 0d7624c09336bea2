/*
 * Sets up the violet side drawer for AbstractMenuTemplate: the view holder for drawer rows and a
 * drawable id for each drawer entry, from back-to-admin through events.
 */
package com.ralvevex.app7018.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    /**
     * The holder is a SubstanceDrawerViewHolder inflated from the violet drawer item layout. It
     * receives only the brand color read from menuController, not the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)
    }

    override val drawerBackToAdminIcon = R.drawable.ic_drawer_back_to_admin_violet

    override val drawerFeedIcon = R.drawable.ic_drawer_feed_violet

    override val drawerShopIcon = R.drawable.ic_drawer_shop_violet

    override val drawerGalleryIcon = R.drawable.ic_drawer_gallery_violet

    override val drawerChatIcon = R.drawable.ic_drawer_chat_violet

    override val drawerMyProfileIcon = R.drawable.ic_drawer_profile_violet

    override val drawerAboutIcon = R.drawable.ic_drawer_about_violet

    override val drawerMySettingsIcon = R.drawable.ic_drawer_settings_violet

    override val drawerBookingIcon = R.drawable.ic_drawer_booking_violet

    /**
     * The addon entry uses the pages icon, ic_drawer_pages_violet.
     */
    override val drawerAddonIcon = R.drawable.ic_drawer_pages_violet

    override val drawerEventIcon = R.drawable.ic_drawer_event_violet
}
