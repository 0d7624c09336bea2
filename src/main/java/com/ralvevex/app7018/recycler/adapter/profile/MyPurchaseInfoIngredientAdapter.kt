/*
 * Lists the products of a purchase as ingredient rows. The caller supplies the data through
 * setModelList, which swaps the whole private list and calls notifyDataSetChanged. Rows are
 * inflated from the template's ingredient layout, and each holder keeps the menu controller.
 * Binding passes the PurchaseAppProduct at each position to the holder's bindModel.
 */
package com.ralvevex.app7018.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.PurchaseAppProduct
import com.ralvevex.app7018.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val modelList: MutableList<PurchaseAppProduct> = mutableListOf()

    /**
     * A single layout id serves every row, so there is one view type and viewType goes unused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        return MyPurchaseInfoIngredientViewHolder(parent.inflate(
            menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()),
            menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Replaces the contents in full rather than diffing, so every visible row is rebound even when
     * only one entry changed.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
