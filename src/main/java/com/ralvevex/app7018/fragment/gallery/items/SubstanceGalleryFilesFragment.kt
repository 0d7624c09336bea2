/*
 * Shows album files in a fixed three-column grid under a substance-style toolbar. The base
 * fragment's hooks get the layout, the toolbar setup and the layout manager from here, and
 * newInstance packs the album into the fragment arguments.
 */
package com.ralvevex.app7018.fragment.gallery.items

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Looked up by id through the view delegate, then set up in initToolbar alongside the base
     * toolbar.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        // Builds the grid from the recycler's own context, since the recycler is the receiver.
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    @LayoutRes override fun getLayoutIdRes() = R.layout.fragment_gallery_items_substance

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            val fragment = SubstanceGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }
}
