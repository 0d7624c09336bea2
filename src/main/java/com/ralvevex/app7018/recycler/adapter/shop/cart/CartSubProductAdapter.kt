/*
 * Shows the components of a cart product, each as an IngredientCartViewHolder over the layout that
 * the current shop template supplies. Every holder gets the same CartComponentRemovedEvent.Builder
 * and MenuController, and the components list is read by index without a copy.
 */
package com.ralvevex.app7018.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class CartSubProductAdapter(private val components: List<Component>,
                            private val menuController: MenuController,
                            private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder)
    : RecyclerView.Adapter<IngredientCartViewHolder>() {

    /**
     * The layout id is asked of the template for each new holder rather than cached, so it follows
     * whatever template MenuController holds at that moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        val layoutId = menuController.shopTemplate.getIngredientCartItemLayoutId()
        return IngredientCartViewHolder(parent.inflate(layoutId), menuController, cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount() = components.size
}
