/*
 * Binds a comment through the base comment view and adds a three-dots button that opens a platform
 * PopupMenu with edit and delete entries. Neither entry changes the comment here: each posts an
 * event carrying the bound model to the default EventBus, so subscribers decide what happens.
 * Callers show or hide the button separately through setThreeDotsVisible.
 */
package com.ralvevex.app7018.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The click listener is replaced on every setData call, so a reused view posts events for
        // the model bound most recently, not for an earlier one.
        threeDotsMenuView.setOnClickListener { v ->
            val menu = PopupMenu(v.context, v)
            // Returning true from each item listener marks the click as handled.
            menu.menu.add(R.string.EDIT).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                true
            }
            menu.menu.add(R.string.DELETE).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                true
            }
            menu.show()
        }
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }
}
