/*
 * The root view is itself the VioletCommentView, so the three-dots toggle is called on
 * containerView directly. The dots show on the user's own comments, except on the comment
 * currently being edited.
 */
package com.ralvevex.app7018.recycler.holder.comment

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(override val containerView: VioletCommentView, menuController: MenuController):
        BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        val isThreeDotsVisible = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        containerView.setThreeDotsVisible(isThreeDotsVisible)
    }
}
