/*
 * A gallery pager variant that only supplies its own layout, leaving all paging behaviour to
 * BaseGalleryPagerFragment.
 */
package com.ralvevex.app7018.fragment.gallery.pager

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {

        /**
         * Packs the album items and the starting position into the fragment arguments through the
         * base class helper.
         */
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance
                = GalleryPagerFragmentSubstance().apply { arguments = BaseGalleryPagerFragment.createArguments(items, pos) }
    }
}
