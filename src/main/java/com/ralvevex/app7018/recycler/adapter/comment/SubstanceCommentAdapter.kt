/*
 * Comment adapter whose rows are inflated from item_comment_substance and wrapped in a
 * SubstanceCommentViewHolder that shares the menu controller.
 */
package com.ralvevex.app7018.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.comment.SubstanceCommentViewHolder

class SubstanceCommentAdapter constructor(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceCommentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // parent supplies layout params for the XML root, and false leaves the attaching to
        // RecyclerView.
        val itemView = layoutInflater.inflate(R.layout.item_comment_substance, parent, false)
        return SubstanceCommentViewHolder(itemView, menuController)
    }
}
