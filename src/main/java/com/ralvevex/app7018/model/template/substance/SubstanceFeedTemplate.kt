/*
 * Builds the Substance look of the news feed. It creates the feed, new-post, edit-post and
 * comments fragments. It also creates one view type per kind of post, the video player style, the
 * remove-attachment button styling and the social-options view. New and edited posts share one
 * fragment type; a null model means a new post, and a FeedModel means an existing one to edit. The
 * template holds only a fixed attachment layout ID, so its methods can be called in any order.
 */
package com.ralvevex.app7018.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app7018.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app7018.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    /**
     * Row layout for an attachment in the new-post screen. It is kept private and exposed only
     * through getNewPostAttachmentLayoutRes.
     */
    @LayoutRes
    private val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    override fun createFeedFragment(): SubstanceNewsFeedFragment = SubstanceNewsFeedFragment.newInstance()

    /**
     * Passing null rather than a model is what tells this fragment apart from the edit case below,
     * which passes the post to change.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment = SubstanceNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment = SubstanceNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment = SubstanceCommentsFragment.newInstance(model)

    override fun getNewPostAttachmentLayoutRes(): Int = newPostAttachmentLayoutRes

    /**
     * Every feed-view factory below follows the same steps. It builds the view from the parent's
     * context, does not attach it to parent, and sets the shared ID R.id.feed_view. As a result,
     * every feed view carries the same ID whatever its post type.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView {
        val feedView = SubstanceFeedTextOnlyView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView {
        val feedView = SubstanceFeedImageView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView {
        val feedView = SubstanceFeedVideoView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView {
        val feedView = SubstanceFeedMultipleView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView {
        val feedView = SubstanceFeedProductView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView {
        val feedView = SubstanceFeedUnavailableView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * The YouTube slot is filled by the Substance video-hosting view, not by the plain video view
     * used for createFeedVideoView.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): SubstanceFeedVideoHostingView {
        val feedView = SubstanceFeedVideoHostingView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView {
        val feedView = SubstanceFeedBookingView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView {
        val feedView = SubstanceFeedEventView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView {
        val feedView = SubstanceFeedCouponView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * The progress bar takes the brand colour from baseContract, the buffered part uses the
     * text_grey_500 colour, and the scrubber uses a semi-transparent drawable.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val progressColor = baseContract.brandColor
        val bufferedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        // The !! makes a missing drawable throw a NullPointerException here, rather than letting
        // null reach PlayerViewStyle.
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(progressColor, bufferedColor, scrubberDrawable)
    }

    /**
     * Gives the remove button the Substance background, then tints the drawable the icon currently
     * holds black through colorizeDrawable. The icon's image is not replaced.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        val drawable = removeIcon.drawable
        drawable.colorizeDrawable(Color.BLACK)
    }

    /**
     * Built from the given context and returned as its base type, so callers see only
     * BaseFeedSocialOptionsView.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = SubstanceFeedSocialOptionsView(context)
}
