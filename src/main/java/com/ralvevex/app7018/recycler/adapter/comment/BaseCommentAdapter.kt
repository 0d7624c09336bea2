/*
 * Holds a mutable list of comments for a RecyclerView and binds each one to its holder together
 * with the id of the comment being edited, if any. Subclasses supply only onCreateViewHolder.
 * Every list change goes through updateList, addFirst, addLast, edit or delete, and each ends with
 * a notify call so the list redraws. updateEditingComment marks the start of an edit, and a
 * successful edit clears that mark.
 */
package com.ralvevex.app7018.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter constructor(protected val menuController: MenuController) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    protected val items: MutableList<CommentModel> = ArrayList()

    /**
     * null when no comment is in edit mode; every holder receives this value when it is bound.
     */
    private var editingCommentId: Int? = null

    val isEmpty: Boolean
        get() = items.isEmpty()

    /**
     * The last entry's id, or 0 for an empty list; since addLast appends, this is the id of the
     * most recently appended comment.
     */
    val lastCommentId: Int
        get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns null when no comment has the id. Otherwise it changes the text in place and clears
     * edit mode, and that step's full refresh also redraws the edited row.
     */
    fun edit(commentId: Int, newText: String): Unit? =
        items.find { comment -> comment.id == commentId }
                ?.run {
                    text = newText
                    updateEditingComment(null)
                }

    /**
     * Finds the comment by equals through indexOf; returns null and leaves the list untouched when
     * the comment is absent.
     */
    fun delete(comment: CommentModel): Unit? =
        items.indexOf(comment)
                .takeIf { index -> index != -1 }
                ?.let { index ->
                    items.removeAt(index)
                    notifyDataSetChanged()
                }

    /**
     * Refreshes every row, because both the previous editing row and the new one may change how
     * they look.
     */
    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
