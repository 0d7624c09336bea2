/*
 * Wish row holder that adds a delete control. Clicking it posts a WishDeleteEvent on the default
 * EventBus, and every rebind resets the swipe layout.
 */
package com.ralvevex.app7018.recycler.holder.history.wish

import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app7018.model.history.WishModel
import org.greenrobot.eventbus.EventBus
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView = root.findViewById<View>(R.id.delete_item)
    private val ramblerSwipeLayout = root.findViewById<SwipeLayout>(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener {
            // wishModel is read when the click happens, so the event carries the item bound at
            // that moment, not the one bound when the listener was set.
            EventBus.getDefault().post(WishDeleteEvent(wishModel))
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        ramblerSwipeLayout.reset()
    }
}
