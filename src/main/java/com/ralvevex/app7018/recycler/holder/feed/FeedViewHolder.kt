/*
 * Base holder for feed rows. It binds a `BaseFeedView` and, when the layout has one, a swipe
 * layout whose buttons post edit, delete or report events for the bound model. `init` gives the
 * feed view the `menuController` and can add social options built from the controller's feed
 * template. Each `bind` resets the swipe state and sets up the buttons again, because the owner
 * check depends on the current model and the logged-in user.
 */
package com.ralvevex.app7018.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.extension.model.feed.userId
import com.ralvevex.app7018.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

/**
 * `addSocialOptions` defaults to true; subclasses whose rows need no social bar can pass false.
 */
open class FeedViewHolder(root: View, private val menuController: MenuController,
                                   addSocialOptions: Boolean = true)
    : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)

    /**
     * The swipe layout is nullable, so layouts without `swipe_layout` skip all swipe handling in
     * `bind`.
     */
    private val swipeLayout = root.findViewById<SwipeLayout?>(R.id.swipe_layout)
    private val leftBtn = root.findViewById<ImageView>(R.id.left_btn)
    private val rightBtn = root.findViewById<ImageView>(R.id.right_btn)
    private val leftButtonContainer = root.findViewById<FrameLayout>(R.id.leftButtonContainer)

    init {
        feedView.setMenuController(menuController)

        // The options view is both added as a child and stored on `feedView`, so later code can
        // reach it through `socialOptionsView`.
        if (addSocialOptions) {
            val feedSocialOptions = menuController.feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(feedSocialOptions)
            feedView.socialOptionsView = feedSocialOptions
        }
    }

    @CallSuper
    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        // `reset()` runs before the buttons are set up so that a recycled row does not appear
        // still swiped open from its previous model.
        swipeLayout?.apply {
            reset()
            setSwipeEnable(model)
        }
    }

    /**
     * Returns false whenever no user is logged in, even if the post's `userId()` is also null.
     */
    private fun isMyFeed(model: FeedModel): Boolean =
            menuController.loggedUserId != null && model.userId() == menuController.loggedUserId

    /**
     * For the user's own posts, the left button edits and the right button deletes. For anyone
     * else's post, the left container is hidden and the right button reports. Each action posts an
     * event carrying the model to the default `EventBus`.
     */
    private fun setSwipeEnable(model: FeedModel) = swipeLayout?.apply {
        if (isMyFeed(model)) {
            leftButtonContainer.visibility = View.VISIBLE
            setupSwipeView(rightBtn, R.drawable.ic_delete, R.drawable.shape_delete) {
                EventBus.getDefault().post(FeedDeleteEvent(model))
            }
            setupSwipeView(leftBtn, R.drawable.ic_edit, R.drawable.shape_edit) {
                EventBus.getDefault().post(FeedEditEvent(model))
            }
        } else {
            leftButtonContainer.visibility = View.GONE
            setupSwipeView(rightBtn,
                    R.drawable.ic_blueberry_report, R.drawable.shape_report_right) {
                EventBus.getDefault().post(FeedReportEvent(model))
            }
        }
    }

    /**
     * Sets the icon, the click action and the background shape. Because the click listener is
     * replaced on every bind, taps always refer to the model bound last.
     */
    private fun setupSwipeView(imageView: ImageView, @DrawableRes iconId: Int,
                               @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, iconId))
        imageView.setOnClickListener({ clickListener() })
        imageView.background = ContextCompat.getDrawable(imageView.context, shapeId)
    }
}
