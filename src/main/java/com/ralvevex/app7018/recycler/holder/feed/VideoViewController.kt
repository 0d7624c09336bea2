/*
 * Drives the video area of a feed item. setModel sizes the container, styles the player, loads the
 * thumbnail and builds the video URI. setExoPlayer then either attaches a player or, given null,
 * shows the thumbnail and a play button. setModel must run first, because setExoPlayer and both
 * buttons read the model and the source.
 */
package com.ralvevex.app7018.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.videoUrl
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.model.feed.firstFileName
import com.ralvevex.app7018.util.extension.model.feed.firstThumbnail
import com.ralvevex.app7018.util.extension.model.feed.firstAttachment
import com.ralvevex.app7018.view.feed.BaseFeedVideoView
import com.ralvevex.app7018.view.feed.adjustMediaContainerHeight
import com.ralvevex.app7018.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController,
                          root: BaseFeedVideoView) {

    private lateinit var model: FeedModel

    private val mediaContainer: View = root.findViewById(R.id.media_container)
    private val videoSpv: StyleablePlayerView = root.findViewById(R.id.videoSpv)
    private val thumbnailIv: ImageView = root.findViewById(R.id.thumbnailView)
    private val thumbnailPlayBtn: View = root.findViewById(R.id.thumbnailPlayButton)
    private val openFullscreenBtn: View = root.findViewById(R.id.openFullscreenButton)

    /**
     * Set only by setModel; reading it in setExoPlayer before that throws an
     * uninitialized-property error.
     */
    private lateinit var source: Uri

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)

        this.model = model
        // The menu controller is cast to BaseContract, so a controller that is not one throws
        // ClassCastException here.
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController as BaseContract, videoSpv.context))
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener { openFullScreen(model) }

        source = Uri.parse(videoUrl(model.firstFileName()))
    }
    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playReqeustListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer
        // A new progressive media source is built from the stored URI on each call, but it is
        // prepared only when a player is given.
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(source)

        exoPlayer?.prepare(mediaSource)
        // Without a player, the static thumbnail and its play button stand in for the video
        // surface.
        thumbnailIv.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setOnClickListener { openFullScreen(model) }
    }

    fun openFullScreen(model: FeedModel) {
        // A missing first attachment or file name throws NullPointerException instead of
        // navigating, while a missing thumbnail is passed on as null.
        menuController.navigationController
                .goVideoFullScreen(thumbnailIv,
                        model.firstAttachment?.thumbnail,
                        model.firstAttachment?.fileName ?: throw NullPointerException())
    }
}
