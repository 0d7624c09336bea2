/*
 * Wish row holder that offers deletion through a popup menu opened from a three-dots button.
 * Choosing the delete item posts a WishDeleteEvent on the default EventBus. The listener is set
 * once in init and reads wishModel only when clicked, so a recycled row posts the item it
 * currently shows.
 */
package com.ralvevex.app7018.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app7018.model.history.WishModel
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.showPopup
import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView = root.findViewById<ImageView>(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener { view ->
            showPopup(R.menu.menu_item_my_wish_substance, view, PopupMenu.OnMenuItemClickListener { item ->
                if (item.itemId == R.id.menu_item_delete) {
                    EventBus.getDefault().post(WishDeleteEvent(wishModel))
                }
                // Returning false tells PopupMenu that the item click was not consumed.
                false
            }, menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        threeDotsMenuView.setVisible(true)
    }

    /**
     * Passed to showPopup as the item settings: a single entry pairing the delete item id with
     * true and no action.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, (() -> Unit)?>> {
        return listOf(Triple(R.id.menu_item_delete, true, null))
    }
}
