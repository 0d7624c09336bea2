/*
 * Lists discounted products. The row layout comes from the shop template, and each row is bound
 * with the menu controller's current currency. Callers supply the data through addAll.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7018.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(
    private val menuController: MenuController
) :
    RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList = ArrayList<DiscountedProductModel>()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemDiscountedProductViewHolder {
        return ItemDiscountedProductViewHolder(
            viewGroup.inflate(
                menuController.shopTemplate.getDiscountedProductItemLayoutId()
            )
        )
    }

    override fun onBindViewHolder(holder: ItemDiscountedProductViewHolder, position: Int) {
        // The currency is read at bind time, so rows bound later use whatever currency the
        // controller holds at that moment.
        holder.bind(productList[position], menuController.currency)
    }

    override fun getItemCount(): Int = productList.size

    /**
     * Despite its name, this clears the list first, so it replaces the contents instead of
     * appending. It then redraws every row.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

}
