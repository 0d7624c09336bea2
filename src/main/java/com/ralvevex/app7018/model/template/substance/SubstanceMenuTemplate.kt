/*
 * Sets the Substance look of the navigation drawer. It supplies one drawable resource for each
 * drawer entry: feed, shop, gallery, chat, about, booking, add-ons, back to admin and events. It
 * also creates the view holder for a drawer row.
 */
package com.ralvevex.app7018.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    override val drawerFeedIcon = R.drawable.ic_substance_drawer_feed

    override val drawerShopIcon = R.drawable.ic_substance_drawer_shop

    override val drawerGalleryIcon = R.drawable.ic_substance_drawer_gallery

    override val drawerChatIcon = R.drawable.ic_substance_drawer_chat

    override val drawerAboutIcon = R.drawable.ic_substance_drawer_about

    override val drawerBookingIcon = R.drawable.ic_substance_drawer_booking

    override val drawerAddonIcon = R.drawable.ic_substance_drawer_addons

    override val drawerBackToAdminIcon = R.drawable.ic_substance_drawer_back_to_admin

    override val drawerEventIcon = R.drawable.ic_drawer_events_substance

    /**
     * Inflates the drawer row against parent and passes the holder only the controller's
     * brandColor, not the controller itself, so the holder gets the colour as it was at creation.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
}
