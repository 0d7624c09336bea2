/*
 * Lists shop categories. Creating holders is left to the shop template, and the isInternalCategory
 * flag passed to the constructor decides which holder type it builds. Callers supply the data
 * through addAll, and isEmpty reports whether anything is loaded.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(private val menuController: MenuController,
                          private val isInternalCategory : Boolean
) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {

    private val list = arrayListOf<ShopCategoryModel>()

    val isEmpty : Boolean
        get() = list.isEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder =
            menuController.shopTemplate.getShopCategoriesViewHolder(
                LayoutInflater.from(parent.context), 
                parent, 
                menuController,
                isInternalCategory
            )

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * Clears the old categories before adding the new ones, so the call replaces the list. It then
     * redraws every row.
     */
    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }
}
