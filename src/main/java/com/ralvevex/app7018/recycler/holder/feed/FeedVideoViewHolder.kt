/*
 * Feed row for video posts. It layers video playback and an expandable caption on top of the
 * like-animation holder. `init` creates a `VideoViewController` around the row's feed view and
 * attaches the animated-like image to the social options, if they exist. `bind` passes the model
 * to the controller, while the adapter supplies the player separately through `bindExoPlayer`.
 */
package com.ralvevex.app7018.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.view.ExpandableTextView
import com.ralvevex.app7018.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

internal class FeedVideoViewHolder(root: View, likeAnimation: Animation,
                                   menuController: MenuController)
    : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv: ExpandableTextView = feedView.findViewById(R.id.comment)
    /**
     * Assigned in `init` because it needs both the `menuController` and the `feed_view` found in
     * `root`.
     */
    private val videoController: VideoViewController

    init {
        videoController = VideoViewController(menuController, root.findViewById<BaseFeedVideoView>(R.id.feed_view))

        // The safe call skips the like-image setup when no social options view was attached.
        feedView.socialOptionsView?.apply {
            setAnimatedLikeView(root.findViewById<ImageView>(R.id.animated_like))
        }
    }

    override fun bind(model: FeedModel) {
        super.bind(model)

        // After the base binding, the video controller gets the new model and the caption text is
        // replaced.
        videoController.setModel(model)
        commentTv.setText(model.description)
        // Restores the caption's expanded or collapsed state after new text is set, so a recycled
        // row does not carry over the previous post's expansion.
        commentTv.restoreExpand()
    }

    /**
     * The player may be null; it and the factory are handed unchanged to the controller, together
     * with the callback for play requests.
     */
    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory,
                      playRequestListener: (Unit) -> Unit) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
