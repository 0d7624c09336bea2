/*
 * Binds one link button to a text view: it tints the start icon and the text with the menu's
 * configured color, shows the button's name, and opens its URL on tap. bind returns the same text
 * view it has set up.
 */
package com.ralvevex.app7018.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.addon.ButtonsItem
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.openUrl

class ItemTextLinkViewHolder (itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val textLink = itemView.findViewById<TextView>(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView {
        val color = menuController.menuConfigStorage.menuConfig.parsedColor()
        return textLink.apply {
            // Index 0 of the relative compound drawables is the start-side icon, so the tinted
            // icon follows layout direction.
            val drawable = compoundDrawablesRelative[0]
            drawable.colorizeDrawable(color)
            setTextColor(color)
            text = buttonsItem.name
            setOnClickListener { context.openUrl(buttonsItem.url) }
        }
    }
}
