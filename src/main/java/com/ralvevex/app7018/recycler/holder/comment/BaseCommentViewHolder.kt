/*
 * Shared base for comment list holders. Its bind passes the image downloader, the menu controller
 * and the comment to the BaseCommentView with id commentView. Subclasses call super.bind first,
 * then combine isMyComment with the editing id to show or hide controls meant only for the owner.
 */
package com.ralvevex.app7018.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View, protected val menuController: MenuController)
        : RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        val baseCommentView = root.findViewById<BaseCommentView>(R.id.commentView)
        baseCommentView.setImageDownloader(menuController.imageDownloader)
        baseCommentView.setMenuView(menuController)
        baseCommentView.setData(model)
    }

    protected fun isMyComment(model: CommentModel): Boolean {
        // model.getCommentOwner() can be null
        val commentOwner = model.commentOwner
        val result = if (commentOwner != null) {
            // Ownership means that the owner's id equals the menu controller's logged-in user id.
            commentOwner.id == menuController.loggedUserId
        } else {
            // A comment with no owner is never treated as the user's own.
            false
        }
        return result
    }
}
