/*
 * Shows album files in a three-column vertical staggered grid, under the essential-style toolbar
 * and status bar. It keeps a cache of per-item layout sizes, so each cell keeps its random height
 * across repeated calls. New sizes come from the presenter's generateStaggeredItemSizes, and every
 * width is a third of the screen width. newInstance packs the album into the fragment arguments
 * through the base class.
 */
package com.ralvevex.app7018.fragment.gallery.items

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.util.extension.android.screenWidth
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Computed once, on first use, and needs an attached activity, since the !! throws otherwise;
     * for example, a 1080 px wide screen gives 1080 / 3 = 360 px per column.
     */
    private val itemWidth by lazy { activity!!.screenWidth / SPAN_COUNT }
    private val itemSizes = mutableListOf<ViewGroup.LayoutParams>()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * Returns the cached list grown to one entry per album file, so earlier cells keep their
     * heights; for example, 10 cached and 15 files appends 5, while 15 cached and 10 files clears
     * and generates 10.
     */
    override fun getItemSizes(): MutableList<ViewGroup.LayoutParams> {
        val diff = albumFiles.size - itemSizes.size
        if (diff < 0) {
            // fewer files than cached sizes: generate all sizes anew
            itemSizes.clear()
        }
        // The count is taken after the possible clear, so it is zero when the sizes already match
        // and is never negative.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))
        return itemSizes
    }

    @LayoutRes override fun getLayoutIdRes() = R.layout.fragment_gallery_items_blueberry

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            val fragment = BlueberryGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }
}
