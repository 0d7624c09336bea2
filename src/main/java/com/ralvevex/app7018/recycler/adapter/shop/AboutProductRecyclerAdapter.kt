/*
 * Displays a product's description entries. The row layout comes from the shop template held by
 * the menu controller. The list is replaced whole by updateList.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList: MutableList<Description> = mutableListOf()

    /**
     * Clears the old entries before adding the new ones, so the call replaces the list rather than
     * appending to it. It then redraws every row.
     */
    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
        // The layout id is read from the current template each time a holder is created, and every
        // row uses that one layout.
        return AboutProductViewHolder(viewGroup.inflate(menuController.shopTemplate.getAboutProductItemLayoutId()))
    }

    override fun onBindViewHolder(holder: AboutProductViewHolder, position: Int) {
        holder.bind(aboutProductList[position])
    }

    override fun getItemCount(): Int = aboutProductList.size

}
