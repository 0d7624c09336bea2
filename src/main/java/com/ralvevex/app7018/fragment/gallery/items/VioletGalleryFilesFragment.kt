/*
 * Shows album files in a two-column grid, under the essential-style toolbar and status bar. It
 * also restyles the recycler with a transparent background, spacing before and after the items,
 * and a hidden vertical scroll bar.
 */
package com.ralvevex.app7018.fragment.gallery.items

import android.graphics.Color
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7018.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Both decorations read the same margin dimension, which getDimension returns as float pixels
     * and toInt truncates, so 12.75 becomes 12. addItemDecoration appends, so each call of this
     * hook adds a further pair of decorations.
     */
    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        recycler.setBackgroundColor(Color.TRANSPARENT)
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources
                .getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources
                .getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    @LayoutRes override fun getLayoutIdRes() = R.layout.fragment_gallery_items_violet

    companion object {

        /**
         * Two columns, where the Blueberry and Substance variants use three.
         */
        private const val SPAN_COUNT = 2

        /**
         * The album may be null, and it is handed to the base class bundle builder unchanged.
         */
        @JvmStatic fun newInstance(album: Album?): VioletGalleryFilesFragment {
            val fragment = VioletGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }
}
