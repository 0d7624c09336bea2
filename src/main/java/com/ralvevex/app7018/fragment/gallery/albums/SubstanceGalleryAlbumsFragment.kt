/*
 * Album list variant that uses the substance layout and builds its toolbar inside a substance
 * toolbar layout. Loading, paging and the list itself come from the base fragment.
 */
package com.ralvevex.app7018.fragment.gallery.albums

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance

    override fun initToolbar() {
        // Passes both the substance wrapper and the base class toolbar so the helper can style
        // them together.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceGalleryAlbumsFragment()
    }
}
