/*
 * Shows a shop category's name in a RecyclerView row and opens that category through the menu
 * controller's navigation when the row is tapped. Subclasses extend bind and reach the controller
 * through the protected field.
 */
package com.ralvevex.app7018.recycler.holder.shop.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.util.extension.android.view

open class BaseShopCategoryViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView by view(R.id.category_title_tv)

    /**
     * Set only by bind; a tap before the first bind throws UninitializedPropertyAccessException,
     * because the click handler reads this field.
     */
    private lateinit var category: ShopCategoryModel

    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() = menuController.navigationController.goShopCategory(category)
}
