/*
 * Binds one cart entry to its row: the delete icon calls the inherited removal handler, a nested
 * vertical list shows the picked dimension's options in violet text and color layouts, and a
 * counter shows how many components were picked. The nested list's layout manager and adapter are
 * attached once in init, so each bind only supplies data.
 */
package com.ralvevex.app7018.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app7018.util.extension.android.setVisible

class VioletCartViewHolder(root: View,
                           menuController: MenuController,
                           onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv = root.findViewById<TextView>(R.id.ingredients_count)

    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_violet, R.layout.item_color_option_violet)

    init {
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }
        // A product with no picked dimension, or a dimension with null options, passes an empty
        // list here through orEmpty.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())

        val hasVisibleComponents = product.pickedComponents.isNotEmpty()
        // The counter is hidden when no components are picked, so the row never shows a zero
        // count.
        itemsCountTv.setVisible(hasVisibleComponents)
        if (hasVisibleComponents) {
            val itemsCount = product.pickedComponents.size
            // The count is given twice: first to choose the plural form, then as the format
            // argument, so 3 components pick the plural wording with 3 filled in.
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM, itemsCount, itemsCount)
        }
    }
}
