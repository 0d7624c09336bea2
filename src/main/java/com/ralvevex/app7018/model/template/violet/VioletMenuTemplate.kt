package com.ralvevex.app7018.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.getBrandColor())
    }

    override fun getDrawerBackToAdminIcon() = R.drawable.ic_drawer_back_to_admin_violet

    override fun getDrawerFeedIcon(): Int = R.drawable.ic_drawer_feed_violet

    override fun getDrawerShopIcon(): Int = R.drawable.ic_drawer_shop_violet

    override fun getDrawerGalleryIcon() = R.drawable.ic_drawer_gallery_violet

    override fun getDrawerChatIcon() = R.drawable.ic_drawer_chat_violet

    override fun getDrawerMyProfileIcon() = R.drawable.ic_drawer_profile_violet

    override fun getDrawerAboutIcon() = R.drawable.ic_drawer_about_violet

    override fun getDrawerMySettingsIcon() = R.drawable.ic_drawer_settings_violet

    override fun getDrawerBookingIcon() = R.drawable.ic_drawer_booking_violet

    override fun getDrawerAddonIcon() = R.drawable.ic_drawer_pages_violet

    override fun getDrawerEventIcon() = R.drawable.ic_drawer_event_violet
}
