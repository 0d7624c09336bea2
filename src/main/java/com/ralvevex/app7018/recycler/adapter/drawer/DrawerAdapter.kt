/*
 * Shows a fixed list of drawer items whose holders come from the menu controller's current
 * template, so the drawer's look follows that template. The list itself is never replaced.
 * updateItemCounter only changes one item's counter in place and redraws that single row.
 */
package com.ralvevex.app7018.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.DrawerItem
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter constructor(private val drawerItems: List<DrawerItem>,
                                private val menuController: MenuController) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder {
        return menuController.menuTemplate.drawerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        holder.bind(drawerItems[position])
    }

    override fun getItemCount(): Int {
        return drawerItems.size
    }

    /**
     * first throws NoSuchElementException when no item has the type. Only the first matching item
     * is updated, and indexOf finds its position by equals.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        drawerItems.first { drawerItem -> drawerItem.type == itemType }
                .run {
                    val position = drawerItems.indexOf(this)
                    this.counter = counter
                    notifyItemChanged(position)
                }
    }
}
