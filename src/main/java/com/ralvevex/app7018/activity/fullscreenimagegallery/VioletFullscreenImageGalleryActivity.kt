/*
 * A gallery variant whose page indicator is a MagicIndicator driven by a DrawablePagerNavigator,
 * which draws a tinted thumb. setupIndicator builds the navigator with the page count and start
 * position. It then relays every pager scroll, scroll-state and selection event to the indicator
 * through onPageChangedListener, which teardownIndicator removes. A layout listener that removes
 * itself after one call runs syncUi on the navigator once the indicator has been laid out.
 */
package com.ralvevex.app7018.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(
                    context,
                    files,
                    position,
                    VioletFullscreenImageGalleryActivity::class.java)
        }
    }

    /**
     * Registered in setupIndicator, so it fires on the first layout pass after each setup.
     */
    private val updateThumbPositionListener : ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // One-shot: unregister before syncing the navigator thumb
            val indicatorView = findViewById<MagicIndicator>(R.id.indicator)
            indicatorView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            (findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator).syncUi()
        }
    }

    /**
     * A separate listener is needed because the base class's own page-change methods are final;
     * each callback is forwarded unchanged to the indicator.
     */
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val thumb = ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)!!
        // mutate gives this drawable its own state, so tinting it does not affect other users of
        // page_indicator_thumb.
        thumb.mutate()
        DrawableCompat.setTint(
                DrawableCompat.wrap(thumb),
                ContextCompat.getColor(this, R.color.battleship_grey_text))

        val indicatorView = findViewById<MagicIndicator>(R.id.indicator)
        val magicIndicatorNavigator = DrawablePagerNavigator(this, thumb)
        // The navigator needs the total count up front, e.g. 5 files give 5 thumb positions.
        magicIndicatorNavigator.itemsCount = itemsCount
        // Places the thumb on the page the pager opens on rather than the first one.
        magicIndicatorNavigator.position = selectedItemPosition
        indicatorView.navigator = magicIndicatorNavigator

        // syncUi is deferred until the indicator has been laid out, through the listener above.
        indicatorView.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    /**
     * Removes only the forwarding listener; the layout listener removes itself on its first call.
     */
    override fun teardownIndicator() {
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fullscreen_image_gallery_violet
    }
}
