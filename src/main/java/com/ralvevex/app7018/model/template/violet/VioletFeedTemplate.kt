/*
 * Provides the violet feed UI to AbstractFeedTemplate: fragments for the feed, writing or editing
 * a post and comments, one view class per kind of feed item, a social options view and the video
 * player style. Creating a post and editing one share VioletNewPostFragment, which receives null
 * for a new post and the existing FeedModel for an edit. Every feed item view is built from the
 * parent's context and tagged with R.id.feed_view, so all item kinds carry the same view id.
 */
package com.ralvevex.app7018.model.template.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.VioletCommentsFragment
import com.ralvevex.app7018.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7018.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7018.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app7018.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app7018.view.feed.violet.VioletFeedEventView
import com.ralvevex.app7018.view.feed.violet.VioletFeedImageView
import com.ralvevex.app7018.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app7018.view.feed.violet.VioletFeedProductView
import com.ralvevex.app7018.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app7018.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app7018.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app7018.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app7018.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

class VioletFeedTemplate : AbstractFeedTemplate() {

    @LayoutRes override fun getNewPostAttachmentLayoutRes() = R.layout.item_post_attachment_violet

    /**
     * The remove-attachment button and icon are left exactly as inflated; this template applies no
     * extra setup to them.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) = Unit

    override fun createFeedFragment() = VioletNewsFeedFragment.newInstance()

    /**
     * Passing null is what marks this as a new post, as opposed to createEditPostFragment below,
     * which passes the model being edited.
     */
    override fun createNewPostFragment() = VioletNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel) = VioletNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel) = VioletCommentsFragment.newInstance(model)

    /**
     * with() sets the id on the new view and returns the view itself. The parent is used only for
     * its context; the view is not added to the parent here.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): VioletFeedTextOnlyView = with(VioletFeedTextOnlyView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedImageView(parent: ViewGroup): VioletFeedImageView = with(VioletFeedImageView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedVideoView(parent: ViewGroup): VioletFeedVideoView = with(VioletFeedVideoView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedMultipleView(parent: ViewGroup): VioletFeedMultipleView = with(VioletFeedMultipleView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedProductView(parent: ViewGroup): VioletFeedProductView = with(VioletFeedProductView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView = with(VioletFeedUnavailableView(parent.context)) { id = R.id.feed_view; this }

    /**
     * YouTube items are shown with the shared video hosting view class rather than a
     * YouTube-specific one.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): VioletFeedVideoHostingView = with(VioletFeedVideoHostingView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedBookingView(parent: ViewGroup): VioletFeedBookingView = with(VioletFeedBookingView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedEventView(parent: ViewGroup): VioletFeedEventView = with(VioletFeedEventView(parent.context)) { id = R.id.feed_view; this }

    override fun createFeedCouponView(parent: ViewGroup): VioletFeedCouponView = with(VioletFeedCouponView(parent.context)) { id = R.id.feed_view; this }

    /**
     * Unlike the feed item views above, the social options view is given no R.id.feed_view id.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = VioletFeedSocialOptionsView(context)

    /**
     * The brand color from baseContract tints both the played part of the time bar and the
     * time/duration text. The !! throws a NullPointerException if the scrubber drawable cannot be
     * resolved from the context.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(playedColor = baseContract.brandColor,
                timeDurationColor = baseContract.brandColor,
                scrubber = ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)
    }
}
