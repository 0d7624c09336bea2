/*
 * Lists proposed additional products. Creating each holder is left to the shop template, which
 * receives an inflater, the parent and the menu controller. Callers supply the data through
 * addAll.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7018.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products = arrayListOf<AdditionalProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder =
            menuController.shopTemplate.getProposeProductViewHolder(LayoutInflater.from(parent.context), parent, menuController)

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    /**
     * Replaces the current products instead of appending to them, then redraws every row.
     */
    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size
}
