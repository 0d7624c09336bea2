/*
 * Comment adapter that builds each row in code as a VioletCommentView instead of inflating a
 * layout, then wraps it in a VioletCommentViewHolder with the menu controller.
 */
package com.ralvevex.app7018.recycler.adapter.comment

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app7018.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app7018.view.comment.VioletCommentView

class VioletCommentAdapter constructor(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        val context = parent.context
        // The view is created without a parent, so it gets RecyclerView layout params here: the
        // full width of the list, with a height that fits its content. Each row also gets the id
        // R.id.commentView.
        return VioletCommentView(context).apply {
            id = R.id.commentView
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }.let { view -> VioletCommentViewHolder(view, menuController) }
    }
}
