/*
 * Turns feed entries into list rows. getItemViewType reads each entry's feed type, computed with
 * whether an account exists, and maps it to a private view-type code. onCreateViewHolder takes
 * that code, asks the template for the matching view and wraps it in a holder. Both switches must
 * accept the same set of codes, or an unmatched code throws.
 */
package com.ralvevex.app7018.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7018.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app7018.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app7018.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app7018.util.extension.model.feed.type

internal class FeedItemViewManager(private val feedItems: List<FeedModel>,
                                   private val menuController: MenuController,
                                   private val template: AbstractFeedTemplate,
                                   private val likeAnimation: Animation) {

    /**
     * Returns true only for feed type 2. Product videos (type 5) also get a video-style code but
     * give false here. An index outside feedItems throws.
     */
    fun isPlayableVideo(position: Int): Boolean {
        // feed type 2 is a video feed
        return feedItems[position].type(menuController.accountManager.isAccountExist()) == 2
    }

    /**
     * The type is recomputed on each call with the current account flag, so it may differ between
     * calls. The code is not always the type plus one: feed type 7 gives VIEW_TYPE_YOUTUBE (9),
     * and feed type 9 gives VIEW_TYPE_EVENT (8). Types outside 0 to 11 throw.
     */
    fun getItemViewType(position: Int): Int {
        val feedModel = feedItems[position]
        val feedType = feedModel.type(menuController.accountManager.isAccountExist())
        // maps the feed type of the model to the view type of the list item
        return when(feedType) {
            0 -> VIEW_TYPE_TEXT_ONLY
            1 -> VIEW_TYPE_IMAGE
            2 -> VIEW_TYPE_VIDEO
            3 -> VIEW_TYPE_MULTIPLE
            4 -> VIEW_TYPE_PRODUCT_IMAGE
            5 -> VIEW_TYPE_PRODUCT_VIDEO
            6 -> VIEW_TYPE_UNAVAILABLE
            7 -> VIEW_TYPE_YOUTUBE
            8 -> VIEW_TYPE_BOOKING
            9 -> VIEW_TYPE_EVENT
            10 -> VIEW_TYPE_COUPON
            11 -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for $feedModel")
        }
    }

    /**
     * The view is built first and the holder is chosen from the same code, so an unknown code
     * throws in createView before any holder exists.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val view = createView(viewType, parent)
        return createViewHolder(viewType, view)
    }

    private fun createView(viewType: Int, parent: ViewGroup): View {
        return when (viewType) {
            VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(parent)
            VIEW_TYPE_IMAGE -> template.createFeedImageView(parent)
            VIEW_TYPE_VIDEO -> template.createFeedVideoView(parent)
            VIEW_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
            // Both product codes share one view and fall to the plain FeedViewHolder in
            // createViewHolder.
            VIEW_TYPE_PRODUCT_IMAGE, VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductView(parent)
            VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
            VIEW_TYPE_EVENT -> template.createFeedEventView(parent)
            VIEW_TYPE_YOUTUBE, VIEW_TYPE_YOUKU-> template.createFeedYoutubeView(parent)
            VIEW_TYPE_BOOKING -> template.createFeedBookingView(parent)
            VIEW_TYPE_COUPON -> template.createFeedCouponView(parent)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * Only image and video rows receive the one likeAnimation instance. Unavailable rows pass
     * false as the third argument, and all other codes get the default FeedViewHolder.
     */
    private fun createViewHolder(viewType: Int, view: View) = when (viewType) {
        VIEW_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_UNAVAILABLE -> FeedViewHolder(view, menuController, false)
        else -> FeedViewHolder(view, menuController)
    }

    /**
     * The codes must stay distinct, since RecyclerView reuses holders only between rows of equal
     * view type.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }
}
