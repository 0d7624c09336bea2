/*
 * Shows cart products in row holders built by the shop template held in MenuController, so the row
 * design comes from that template and not from this adapter. The list is kept by reference, and
 * its size sets the row count.
 */
package com.ralvevex.app7018.recycler.adapter.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(private val list: List<ProductModel>,
                         private val menuController: MenuController,
                         private val onUpdateListener: () -> Unit) : RecyclerView.Adapter<BaseCartViewHolder>() {

    /**
     * The view type is ignored, and every holder gets the same onUpdateListener callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val shopTemplate = menuController.shopTemplate
        return shopTemplate.createCartViewHolder(layoutInflater, parent, menuController, onUpdateListener)
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size
}
