/*
 * Describes what a drawer menu theme supplies: optional drawable resource ids for each drawer
 * entry, which stay null unless a subclass overrides them, and a factory for the drawer's view
 * holder. Subclasses must implement only that factory, while the icon id and item decoration
 * helpers give fixed results.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {

    @get:DrawableRes val drawerTourIcon: Int? = null
    @get:DrawableRes open val drawerAddonIcon: Int? = null
    @get:DrawableRes open val drawerBookingIcon: Int? = null
    @get:DrawableRes open val drawerEventIcon: Int? = null
    @get:DrawableRes open val drawerFeedIcon: Int? = null
    @get:DrawableRes open val drawerGalleryIcon: Int? = null
    @get:DrawableRes open val drawerShopIcon: Int? = null
    @get:DrawableRes open val drawerChatIcon: Int? = null
    @get:DrawableRes open val drawerAboutIcon: Int? = null
    @get:DrawableRes open val drawerMyProfileIcon: Int? = null
    @get:DrawableRes open val drawerMySettingsIcon: Int? = null
    @get:DrawableRes open val drawerBackToAdminIcon: Int? = null

    /**
     * Each theme builds its own drawer holder from the controller and the parent ViewGroup it
     * receives.
     */
    abstract fun drawerViewHolder(menuController: MenuController,
                                             parent: ViewGroup): BaseDrawerViewHolder

    fun drawerIconId(): Int = 0

    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> { return emptyList() }

}
