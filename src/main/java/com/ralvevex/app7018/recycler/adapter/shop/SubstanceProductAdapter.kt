/*
 * Shows substance-style product rows: each new row inflates item_product_substance into a
 * SubstanceProductViewHolder that shares the adapter's MenuController, and binding takes the row's
 * item from the FilterableProductsListAdapter base through getItem.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) :
        FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder {
        return SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)
    }

    /**
     * The position goes straight to getItem, so it must be a valid index into the base adapter's
     * current items.
     */
    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
