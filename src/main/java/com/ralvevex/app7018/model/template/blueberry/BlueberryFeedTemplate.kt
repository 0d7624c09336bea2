/*
 * Blueberry version of the feed theme: it creates the feed, post editor and comment fragments,
 * inflates one Blueberry layout per kind of feed item, and styles the video player and the remove
 * button on attachments. Fragment factories forward to newInstance, and view factories return the
 * inflated root without binding any data. The social options row is a
 * BlueberryFeedSocialOptionsView built from the given context.
 */
package com.ralvevex.app7018.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app7018.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.inflate
import com.ralvevex.app7018.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7018.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    @LayoutRes
    override fun getNewPostAttachmentLayoutRes(): Int = R.layout.item_post_attachment

    /**
     * Builds the player style from the BaseContract's brand color, the text_grey_500 color held in
     * white, and the time bar scrubber drawable, passed to PlayerViewStyle in that order.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context) : PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val white = ContextCompat.getColor(context, R.color.text_grey_500)
        // The !! throws a NullPointerException if ContextCompat returns null for this drawable,
        // instead of passing null on to PlayerViewStyle.
        val timeBarScrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, white, timeBarScrubberDrawable)
    }

    override fun createFeedFragment(): BlueberryNewsFeedFragment {
        return BlueberryNewsFeedFragment.newInstance()
    }

    /**
     * New and edited posts share BlueberryNewPostFragment: a new post passes null where editing
     * passes the FeedModel.
     */
    override fun createNewPostFragment(): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(model)
    }

    /**
     * Each createFeed*View inflates a layout into the given parent and returns its root, and no
     * data is bound here.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_text_only_blueberry)
    }

    override fun createFeedImageView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_image_blueberry)
    }

    override fun createFeedVideoView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_blueberry)
    }

    override fun createFeedMultipleView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_multiple_blueberry)
    }

    override fun createFeedProductView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_product_blueberry)
    }

    override fun createFeedCouponView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_coupon_blueberry)
    }

    override fun createFeedUnavailableView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_unavailable_blueberry)
    }

    /**
     * The YouTube item inflates the video hosting layout.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_hosting_blueberry)
    }

    override fun createFeedBookingView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_booking_blueberry)
    }

    override fun createFeedEventView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_event_blueberry)
    }

    /**
     * Sets the Blueberry background on the frame, then tints the drawable the icon already shows
     * white through colorizeDrawable, rather than assigning a new icon.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        val drawable = removeIcon.drawable
        drawable.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return BlueberryFeedSocialOptionsView(context)
    }

}
