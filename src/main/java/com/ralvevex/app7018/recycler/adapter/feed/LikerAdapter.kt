/*
 * Shows a list of likers. add replaces the whole list and redraws it, and each row is a new
 * LikerView bound to one LikeModel.
 */
package com.ralvevex.app7018.recycler.adapter.feed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.LikeModel
import com.ralvevex.app7018.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app7018.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = ArrayList<LikeModel>()

    /**
     * Replaces the contents rather than appending. The returned list is the adapter's own, so
     * changes made to it skip notifyDataSetChanged.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        this.likes.clear()
        this.likes.addAll(likes)
        notifyDataSetChanged()
        return this.likes
    }

    /**
     * viewType is ignored, so every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        return LikerViewHolder(LikerView(parent.context), menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount() = likes.size
}
