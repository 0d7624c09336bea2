/*
 * Shows a full-screen, swipeable gallery of GeekFile images that opens with a shared-element
 * transition and hands the last viewed position back to the caller. onCreate reads the file list
 * and start position from the extras that createIntent puts in. While the enter transition plays
 * it shows a single static ImageView, and when the transition ends it swaps that image for the
 * ViewPager. initAdapter attaches the pager adapter and, when there are two or more files, passes
 * the adapter to the subclass's setupIndicator; onDestroy undoes this wiring through
 * teardownIndicator. selectedItemPosition is shared state: page selection updates it, and
 * subclasses and onBackPressed read it.
 */
package com.ralvevex.app7018.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseActivity
import com.ralvevex.app7018.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.extension.android.activity
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val viewPager: ViewPager by view(R.id.viewPager)
    private val backBtn: View by view(R.id.backButton)
    /**
     * Assigned in onCreate from the extras; itemsCount reads it, so neither may be used before
     * that assignment or the lateinit access throws.
     */
    private lateinit var files: List<GeekFile>

    /**
     * Starts as the POSITION_EXTRA value, then follows the pager through onPageSelected.
     */
    protected var selectedItemPosition: Int = 0

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    /**
     * initAdapter calls this only when there are two or more files, and calls it again after every
     * configuration change because initAdapter reruns.
     */
    abstract fun setupIndicator(pagerAdapter: PagerAdapter)
    protected open fun teardownIndicator() {}
    protected val itemsCount: Int
        get() = files.size

    /**
     * Final, so subclasses can change only the layout and the indicator hooks; setContentView must
     * run before any of the view delegates above is read.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null savedInstanceState means first launch, when the enter transition plays; after
            // recreation the pager is shown at once.
            val firstOpen = savedInstanceState == null
            photoContainerIv.setVisible(firstOpen)
            viewPager.setVisible(!firstOpen)
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // Posting queues each visibility swap to run after the transition callback has
                    // returned.
                    photoContainerIv.post { photoContainerIv.setVisible(false) }
                    viewPager.post { viewPager.setVisible(true) }
                }
            })
        } else {
            photoContainerIv.setVisible(false)
            viewPager.setVisible(true)
        }

        // The !! throws if the activity was started without extras, so it must be launched through
        // createIntent.
        val extras = intent.extras!!
        files = extras.getParcelableArrayList(FILES_EXTRA)
        selectedItemPosition = extras.getInt(POSITION_EXTRA)

        // Loads the selected image into the placeholder so the shared-element transition shows the
        // right picture; skipped for an empty list, where files[selectedItemPosition] would throw.
        if (!files.isEmptyOrNullCollection()) {
            imageDownloader.downloadArtyGeekImage(
                    photoContainerIv,
                    files[selectedItemPosition].imageName,
                    R.drawable.image_placeholder_black)
        }

        initAdapter()

        backBtn.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        val pagerAdapter = FullScreenImageGalleryAdapter(
                supportFragmentManager,
                files,
                this)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)
        // Opens on the requested page, e.g. position 3 in a list of 5 shows the fourth file.
        viewPager.currentItem = selectedItemPosition
        if (files.size > 1) {
            setupIndicator(pagerAdapter)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    /**
     * Builds a fresh adapter and indicator for the new configuration, reopening on
     * selectedItemPosition, which onPageSelected has kept current.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initAdapter()
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        selectedItemPosition = position
    }

    final override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Also reached from backBtn; the caller always gets RESULT_OK with the position of the page
     * last selected.
     */
    final override fun onBackPressed() {
        val data = Intent()
        data.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {

        private const val FILES_EXTRA = "FILES_EXTRA"
        /**
         * Public because the caller reads the returned position from the result Intent under this
         * key.
         */
        const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        protected fun createIntent(context: Context,
                                   files: List<GeekFile>,
                                   position: Int,
                                   childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            // Copied into an ArrayList because the parcelable-list extra API takes an ArrayList.
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Returns the Bundle to pass to startActivity so the tapped ImageView animates into the
         * gallery; the transition name comes from R.string.transition_name_photo.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            return ActivityOptionsCompat
                    .makeSceneTransitionAnimation(sharedImage.activity,
                            sharedImage as View,
                            sharedImage.context.getString(R.string.transition_name_photo))
                    .toBundle()
        }
    }
}
