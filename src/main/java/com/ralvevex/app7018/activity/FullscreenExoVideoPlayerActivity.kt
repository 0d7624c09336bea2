/*
 * Reuses the fullscreen image gallery base to play a single video. start wraps the image and video
 * names in one VIDEO GeekFile, opens the gallery at position 0 and animates from the tapped
 * ImageView as a shared element.
 */
package com.ralvevex.app7018.activity

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile

class FullscreenExoVideoPlayerActivity : BaseFullscreenImageGalleryActivity() {

    override fun getLayoutId() = R.layout.activity_fullscreen_image_gallery_essential

    /**
     * No page indicator is set up, since start always passes a list with exactly one file.
     */
    override fun setupIndicator(pagerAdapter: PagerAdapter) = Unit

    companion object {
        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val file = GeekFile(imageName, videoName, null, type = ServerAttachmentType.VIDEO)
            val intent = createIntent(activity, listOf(file), 0, FullscreenExoVideoPlayerActivity::class.java)
            activity.startActivity(intent, createActivityOptions(sharedImage))
        }
    }
}
