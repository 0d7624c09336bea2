/*
 * Displays the components of one product. The adapter keeps no list of its own and reads
 * product.components directly. Each holder is given the product and the menu controller as well.
 * updateSubProductFreeState changes every component's free state for the controller's currency and
 * then redraws.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.productdetails.component.setIsFree
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SubProductAdapter(
    private val product: ProductModel,
    private val menuController: MenuController
) :
    RecyclerView.Adapter<SubProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubProductViewHolder =
        SubProductViewHolder(
            parent.inflate(menuController.shopTemplate.getProductIngredientsItemLayoutId()),
            product,
            menuController
        )

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        // The row count and the bound data both come from the shared product, so changing its
        // components outside this adapter needs a notify call to show.
        holder.bind(product.components[position])
    }

    override fun getItemCount(): Int = product.components.size

    fun updateSubProductFreeState(isFree: Boolean) {
        product.components.forEach {
            // setIsFree receives the current currency id, so the change is made in the
            // controller's currency.
            it.setIsFree(isFree, menuController.currency.id)
        }
        notifyDataSetChanged()
    }

}
