/*
 * Declares the feed's factory contract. Subclasses provide the news feed, new-post, edit-post and
 * comments screens, and one row view for each feed item kind. They also provide the social options
 * view, the video player style and the styling of the attachment remove button. Each per-kind
 * factory takes only the parent ViewGroup and returns a plain View, so the contract fixes no row
 * type beyond View.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7018.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7018.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate
{
    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createNewPostFragment(): BaseNewPostFragment

    // Shares its return type with createNewPostFragment. In signature it differs only by receiving
    // the FeedModel being edited.
    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment

    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment

    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    abstract fun getNewPostAttachmentLayoutRes(): Int

    // Needs both the BaseContract and a Context. The gallery template declares the same parameter
    // pair for its player style.
    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    // Returns nothing, so overrides act in place on the two views passed in: the button container
    // and its icon.
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)
}
