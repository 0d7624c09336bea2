/*
 * Shows product rows the same way as the substance list but with the violet layout: each new row
 * is an EssentialProductViewHolder built over item_product_violet with the shared MenuController,
 * and each bind passes it the base adapter's item for that position.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) :
        FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
