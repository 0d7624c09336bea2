/*
 * Backs a RecyclerView of purchases kept in a private mutable list, with holders made by the menu
 * controller's mainTemplate. updatePurchases replaces the list or appends a page, and
 * deletePurchase removes a row by purchase id with a removal animation. Tapping a bound row opens
 * that purchase's info screen through the navigationController.
 */
package com.ralvevex.app7018.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases = mutableListOf<PurchaseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchaseModel = purchases[position]
        holder.bind(purchaseModel)
        // The listener is set again on every bind, so a recycled holder opens the purchase it now
        // shows, which is captured as purchaseModel.
        holder.itemView.setOnClickListener {
            menuController.navigationController.goPurchaseInfo(purchaseModel.id)
        }
    }

    override fun getItemCount() = purchases.size

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.clear()
            purchases.addAll(modelList)
            notifyDataSetChanged()
        } else {
            // This is read before addAll so the inserted range begins at the old end. For example,
            // 15 items plus a page of 5 reports positions 15 to 19.
            val positionStart = purchases.size
            purchases.addAll(modelList)
            notifyItemRangeInserted(positionStart, modelList.size)
        }
    }

    fun deletePurchase(purchaseId: Int) {
        // Only the first row with a matching id is removed. An unknown id leaves both the list and
        // the view untouched.
        val indexOfRemoved = purchases.indexOfFirst { it.id == purchaseId }
        if (indexOfRemoved != -1) {
            purchases.removeAt(indexOfRemoved)
            notifyItemRemoved(indexOfRemoved)
        }
    }
}
