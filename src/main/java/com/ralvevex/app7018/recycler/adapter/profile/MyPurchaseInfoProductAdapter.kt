/*
 * Lists the products of a purchase, leaving the row type to the main template. onCreateViewHolder
 * asks the template for a BaseMyPurchaseInfoProductViewHolder, so the layout and concrete holder
 * depend on the active template. setModelList swaps the data and rebinds all rows. Each holder's
 * bindModel receives one PurchaseAppProduct.
 */
package com.ralvevex.app7018.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.PurchaseAppProduct
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val modelList: MutableList<PurchaseAppProduct> = mutableListOf()

    /**
     * Clears and refills the private list before notifying, so getItemCount already reports the
     * new size during the rebind.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so every row gets whatever single holder kind the template builds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder {
        return menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }
}
