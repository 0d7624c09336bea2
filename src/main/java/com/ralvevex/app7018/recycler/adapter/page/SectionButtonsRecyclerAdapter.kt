/*
 * Lists ButtonsItem entries as either button-style or text-style links, with one style chosen for
 * all rows by isShowLinkAsButton. Button rows use a fixed layout, and text rows use a layout id
 * taken from the menu's main template. Both holders receive the MenuController. addAll replaces
 * the whole list and redraws it.
 */
package com.ralvevex.app7018.recycler.adapter.page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.addon.ButtonsItem
import com.ralvevex.app7018.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app7018.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    private val buttonsList = ArrayList<ButtonsItem>()
    /**
     * Read in getItemViewType on each bind, so a change only shows once rows are redrawn, for
     * example by addAll.
     */
    internal var isShowLinkAsButton: Boolean = false

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(viewGroup.inflate(R.layout.item_section_button_link), menuController)
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(viewGroup.inflate(menuController.mainTemplate.getItemTextLinkLayoutId()), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    /**
     * The cast matches the holder that onCreateViewHolder built for the same view type, so the two
     * mappings must stay in step.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (viewHolder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (viewHolder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    /**
     * Ignores position: true gives TEXT_LINK_VIEW_TYPE and false gives BUTTON_LINK_VIEW_TYPE for
     * every row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isShowLinkAsButton) TEXT_LINK_VIEW_TYPE else BUTTON_LINK_VIEW_TYPE
    }

}
