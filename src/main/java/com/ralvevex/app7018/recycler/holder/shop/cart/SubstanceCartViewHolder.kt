/*
 * Cart row for products with a picked dimension: on top of the base row it lists that dimension's
 * options and removes the product through a popup menu on a delete icon. The popup and the options
 * adapter are created once per holder in init and reused across binds, while onViewBind feeds them
 * the current product. The divider shows only when the product has picked components, the same
 * test the base class uses for its component list.
 */
package com.ralvevex.app7018.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view

class SubstanceCartViewHolder(
    root: View,
    menuController: MenuController,
    onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn: ImageView by view(R.id.delete_option_iv)
    private val optionsRv: RecyclerView by view(R.id.options_recycler_view)
    private val divider: View by view(R.id.divider)

    /**
     * Anchored to the delete icon, so deleteOptionBtn is read here during construction and must be
     * declared above.
     */
    private val popupMenu: PopupMenu = PopupMenu(root.context, deleteOptionBtn)
    private val recyclerAdapter: CartOptionRecyclerAdapter =
        CartOptionRecyclerAdapter(
            R.layout.item_text_option_substance,
            R.layout.item_color_option_substance
        )

    /**
     * Only the delete item removes the product, yet every click returns true and is treated as
     * handled.
     */
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
        if (item.itemId == R.id.delete_product_item) {
            onRemoveFromCartClicked()
        }
        return@OnMenuItemClickListener true
    }

    init {
        popupMenu.apply {
            menuInflater.inflate(R.menu.menu_delete_product, popupMenu.menu)
            setOnMenuItemClickListener(onMenuItemClickListener)
        }
        optionsRv.apply {
            layoutManager = LinearLayoutManager(optionsRv.context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        deleteOptionBtn.setOnClickListener { popupMenu.show() }
        // A product with no picked dimension, or one without options, gives an empty list.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())
        divider.setVisible(product.pickedComponents.isNotEmpty())
    }
}
