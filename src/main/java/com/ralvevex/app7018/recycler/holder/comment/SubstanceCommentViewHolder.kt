/*
 * After the base binding, shows the three-dots control of the SubstanceCommentView only on the
 * logged-in user's own comments, and hides it on the comment that is currently being edited.
 */
package com.ralvevex.app7018.recycler.holder.comment

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View, menuController: MenuController):
        BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // A null editingCommentId means no comment is being edited, so ownership alone decides.
        val isDisplayedThreeDots = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        containerView.findViewById<SubstanceCommentView>(R.id.commentView)
                .setThreeDotsVisible(isDisplayedThreeDots)
    }
}
