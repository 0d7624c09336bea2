/*
 * Backs a RecyclerView of wish-list entries kept in a private mutable list, with holders made by
 * mainTemplate and given the menu controller. updateWishList replaces the list or appends a page,
 * and deleteProductFromWishList drops one entry and animates its removal.
 */
package com.ralvevex.app7018.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.WishModel
import com.ralvevex.app7018.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes = mutableListOf<WishModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    override fun getItemCount() = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // indexOf matches by WishModel equality, so the first entry equal to the given model is
        // removed. If none matches, nothing changes.
        val itemIndex = wishes.indexOf(wishModel)
        if (itemIndex != -1) {
            wishes.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)
        }
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.clear()
            wishes.addAll(modelList)
            notifyDataSetChanged()
        } else {
            // The old size marks where the new page begins. An empty page reports an insert of
            // zero items.
            val positionStart = wishes.size
            wishes.addAll(modelList)
            notifyItemRangeInserted(positionStart, modelList.size)
        }
    }
}
