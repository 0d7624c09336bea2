/*
 * Builds product photo pages whose content depends on each file's attachment type: an image, a
 * hosted video with a play button, or a placeholder. Images load through the menu controller's
 * downloader, and taps go to an optional listener. The first VIDEO page stores a play-button
 * pop-in animation, and showPlayButtonAnimation runs it or, if no such page exists yet, sets a
 * flag that page checks when created.
 */
package com.ralvevex.app7018.adapter

import android.annotation.SuppressLint
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.VideoHostingView
import timber.log.Timber

class PhotosAdapter(
        private val viewPager : ViewPager,
        private val files : List<GeekFile>,
        private val onPhotoClickedListener : OnPhotoClickedListener?,
        private val menuController: MenuController
    ) : PagerAdapter() {

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }

    /**
     * Ensures only the first VIDEO page instantiated gets the stored animation.
     */
    private var isFirstInstantiated : Boolean = false
    /**
     * Set when showPlayButtonAnimation is called before any VIDEO page exists.
     */
    private var shouldShowPendingAnimation : Boolean = false
    private var pendingPlayButtonAnimation : PlayButtonAnimationRunnable? = null

    /**
     * Shrinks the container to zero, makes it visible, then posts the grow to full size so it runs
     * on a later frame.
     */
    private class PlayButtonAnimationRunnable(private val playButtonContainer : View) : Runnable {
        override fun run() {
            playButtonContainer.apply {
                scaleX = 0.0f
                scaleY = 0.0f
                visibility = View.VISIBLE
                post {
                    animate().scaleX(1f).scaleY(1f)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = container.context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = layoutInflater.inflate(R.layout.product_details_photo_item, container, false)
        val playButtonContainer = itemView.findViewById<View>(R.id.play_button_container)
        val photoItemView = itemView.findViewById<ImageView>(R.id.imageView)
        val viewFlipper = itemView.findViewById<ViewFlipper>(R.id.viewFlipper)
        val videoHostingView = itemView.findViewById<VideoHostingView>(R.id.youtube_video_view)
        // Only the first page carries the shared-element transition name; every other page gets
        // the same fixed name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            photoItemView.transitionName =
                    if (position == 0) container.resources.getString(R.string.transition_name_product_image)
            else "dummy_transition"
        }

        val file = files[position]
        when (file.type) {
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", file.type)
                viewFlipper.showNext()
                // A null url leaves the video view unconfigured while the button and image still
                // show.
                file.url?.let {
                    videoHostingView.setupWebView(it, file.type)
                }
                playButtonContainer.setVisible(true)
                instantiateImageType(file, photoItemView)
            }
            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")
                // If the animation was already requested it runs here, but the runnable stays
                // stored, so a later showPlayButtonAnimation call runs it again.
                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonContainer)
                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation?.run()
                    }
                }
                playButtonContainer.setVisible(true)
                instantiateImageType(file, photoItemView)
            }
            ServerAttachmentType.IMAGE -> {
                instantiateImageType(file, photoItemView)
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                photoItemView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        // Index 0 puts the page first among the container's children; the pager positions pages
        // itself.
        container.addView(itemView, 0)
        return itemView
    }

    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader.downloadArtyGeekImage(imageView, file.imageName,
            R.drawable.image_placeholder)
        // Sends the pager's current item, not this page's position, so the index is whichever page
        // is showing at tap time.
        imageView.setOnClickListener {
            onPhotoClickedListener?.onPhotoClicked(imageView, viewPager.currentItem)
        }
    }

    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) {
        // The object is the view returned by instantiateItem, so removing it detaches that page.
        view.removeView(any as View)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Each page's key is its own view, matching what instantiateItem returns.
        return view === any
    }

    override fun getCount(): Int {
        return files.size
    }

    /**
     * Runs and clears the stored runnable when one exists; otherwise sets the flag, so a second
     * call after clearing only sets the flag.
     */
    fun showPlayButtonAnimation() {
        pendingPlayButtonAnimation?.let {
            it.run()
            pendingPlayButtonAnimation = null
        } ?: run {
            shouldShowPendingAnimation = true
        }
    }
}
