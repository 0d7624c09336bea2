/*
 * Shows one album file as a full pager page. bind makes one of three views visible by file type:
 * zoomable image, video player or hosted web video. It then starts loading that content. Each path
 * reports readiness through onImageLoadedListener: the image path when the download finishes, the
 * video path on player state changes, and the URL path right away. A 5-second delayed call reports
 * readiness anyway. The init block runs once per holder. It forwards zoom changes to
 * onImageZoomListener and styles the video view from the gallery template.
 */
package com.ralvevex.app7018.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.gallery.AlbumFileType
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.gallery.albumfile.previewImage
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.TouchImageView
import com.ralvevex.app7018.view.VideoHostingView
import com.ralvevex.app7018.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(root: View,
                             private val menuController: MenuController,
                             private val onImageZoomListener: ((Boolean) -> Unit),
                             private val onImageLoadedListener: ((Boolean) -> Unit))
                            : RecyclerView.ViewHolder(root) {

    private val image: TouchImageView = root.findViewById(R.id.touchImage)

    private val videoView: PlayerOwnerPlayerView = root.findViewById(R.id.video_view)

    private val videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    fun bind(item: AlbumFile) {
        // The preview image name is used as the transition name, matching what GalleryPhotoHolder
        // sets on its thumbnail, so shared-element transitions can pair them.
        image.transitionName = item.previewImage()

        // For IMAGE, VIDEO and URL exactly one of the three views is visible. Any other type hides
        // all three.
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)

        when (item.type) {
            AlbumFileType.IMAGE -> {
                // This clears any zoom left from the item previously bound to this recycled
                // holder.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, item.previewImage(), R.drawable.image_placeholder) {
                    // onImageLoaded
                    onImageLoadedListener(true)
                }
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                // If the player is null, no listener is attached, and only the delayed call
                // reports the page as loaded.
                videoView.player?.addListener(object: Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        // This fires on every player state change, not only on the first frame.
                        onImageLoadedListener(true)
                    }
                })
            }
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                // URL pages are reported loaded right after the web view is set up, without
                // waiting for the page itself.
                onImageLoadedListener(true)
            }
            else -> Timber.e("Unexpected item.type=${item.type}")
        }

        // Report the item as loaded after the timeout in any case
        image.postDelayed({ onImageLoadedListener(true) }, SHOW_FRAGMENT_TIMEOUT)
    }

    /**
     * These setups depend only on the holder, not the item, so they are done once here rather than
     * on every bind.
     */
    init {
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
                // On every touch move, the current zoom state is reported so the host can react to
                // a zoomed or unzoomed image.
                onImageZoomListener(image.isZoomed)
            }
        })

        with(menuController.galleryTemplate) {
            videoView.setStyle(this.createVideoViewStyle(menuController, menuController.activity))
        }
    }

    companion object {

        /**
         * The fallback delay is in milliseconds, here 5 seconds after bind.
         */
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }
}
