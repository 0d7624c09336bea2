package com.ralvevex.app7018.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    override fun getDrawerFeedIcon(): Int = R.drawable.ic_substance_drawer_feed

    override fun getDrawerShopIcon(): Int = R.drawable.ic_substance_drawer_shop

    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_substance_drawer_gallery

    override fun getDrawerChatIcon(): Int = R.drawable.ic_substance_drawer_chat

    override fun getDrawerAboutIcon(): Int = R.drawable.ic_substance_drawer_about

    override fun getDrawerBookingIcon(): Int = R.drawable.ic_substance_drawer_booking

    override fun getDrawerAddonIcon(): Int = R.drawable.ic_substance_drawer_addons

    override fun getDrawerBackToAdminIcon(): Int = R.drawable.ic_substance_drawer_back_to_admin

    override fun getDrawerEventIcon(): Int = R.drawable.ic_drawer_events_substance

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.getBrandColor())
}
