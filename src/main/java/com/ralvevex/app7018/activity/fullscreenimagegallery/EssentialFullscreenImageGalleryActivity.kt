/*
 * A gallery variant that shows a CircleIndicator of dots over a dimmed strip. Its companion builds
 * the launch Intent by passing this class to the base createIntent. The base initAdapter calls
 * setupIndicator, which binds the dots to the layout's pager and keeps them in step with the
 * adapter.
 */
package com.ralvevex.app7018.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.view.OnePageLimitViewPager

import kotlin.jvm.JvmStatic

import me.relex.circleindicator.CircleIndicator

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(
                    context,
                    files,
                    position,
                    EssentialFullscreenImageGalleryActivity::class.java)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        // The dim strip behind the dots is shown only when there is more than one page to
        // indicate.
        if (itemsCount > 1) {
            val dimView: View = findViewById(R.id.dimIndicatorBackground)
            dimView.setVisible(true)

            val indicatorView = findViewById<CircleIndicator>(R.id.indicator)
            // Binding the dots to the pager makes them follow page swipes.
            indicatorView.setViewPager(findViewById<OnePageLimitViewPager>(R.id.viewPager))
        } else {
            val dimView: View = findViewById(R.id.dimIndicatorBackground)
            dimView.setVisible(false)
        }

        // Attaches the same back behaviour as the base class, looking the button up by its layout
        // id.
        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }

        val indicatorView = findViewById<CircleIndicator>(R.id.indicator)
        // Registering the indicator's observer on the adapter lets the dots react when the
        // adapter's data set changes.
        pagerAdapter.registerDataSetObserver(indicatorView!!.dataSetObserver)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fullscreen_image_gallery_essential
    }
}
