/*
 * Shows a link button in a page section. The main template styles the button through the menu
 * controller, and the buttons item supplies its label and click target.
 */
package com.ralvevex.app7018.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.addon.ButtonsItem
import com.ralvevex.app7018.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem) = button.apply {
        val mainTemplate = menuController.mainTemplate
        mainTemplate.initButton(this, menuController)
        text = buttonsItem.name
        // The listener captures this item, so rebinding a reused row points the button at the new
        // item's url.
        setOnClickListener { context.openUrl(buttonsItem.url) }
    }
}
