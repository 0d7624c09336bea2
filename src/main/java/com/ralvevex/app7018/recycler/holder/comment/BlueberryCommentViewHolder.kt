/*
 * Comment row whose owner can swipe it to reveal edit and delete buttons. These buttons post a
 * CommentEditEvent or a CommentDeleteEvent for the comment on the default EventBus. Each bind runs
 * the base binding, closes any swipe left open, then enables swiping only when it is allowed.
 */
package com.ralvevex.app7018.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View, menuController: MenuController):
        BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)

        // The reset is needed because a recycled row may still be swiped open from the comment it
        // showed before.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout)
                .reset()

        // For example, with editingCommentId 7, the user's comment 7 cannot be swiped but the
        // user's comment 8 can, and a null editingCommentId allows every comment the user owns.
        manageLayoutSwipeability((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))

        containerView.findViewById<ImageView>(R.id.leftButton)
                .setOnClickListener {
                    EventBus.getDefault().post(CommentEditEvent(model))
                }

        containerView.findViewById<ImageView>(R.id.rightButton)
                .setOnClickListener {
                    EventBus.getDefault().post(CommentDeleteEvent(model))
                }
    }

    /**
     * Both directions are set together, so a row is either fully swipeable or not swipeable at
     * all.
     */
    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout)
                .setRightSwipeEnabled(swipeable)

        containerView.findViewById<SwipeLayout>(R.id.swipeLayout)
                .setLeftSwipeEnabled(swipeable)
    }
}
