/*
 * Gives the Blueberry navigation drawer its row holders: each row is inflated from the Blueberry
 * drawer layout into the given parent and handed the brand colour read from the MenuController.
 */
package com.ralvevex.app7018.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer), menuController.brandColor)
}
