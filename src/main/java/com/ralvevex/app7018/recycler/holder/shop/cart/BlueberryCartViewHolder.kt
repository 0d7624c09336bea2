/*
 * Cart row holder for one product layout: wires its remove button once at construction to the base
 * class's remove handler, and resets the swipe layout on every bind.
 */
package com.ralvevex.app7018.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View, menuController: MenuController,
                              onUpdateListener: () -> Unit) :
    BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        // Runs per bind, so a recycled row does not keep a previous item's swiped-open state.
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }
}
