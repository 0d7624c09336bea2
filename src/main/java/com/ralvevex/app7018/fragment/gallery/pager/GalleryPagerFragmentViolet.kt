/*
 * A gallery pager variant with its own layout and a close button that navigates back, used in
 * place of the base action bar setup.
 */
package com.ralvevex.app7018.fragment.gallery.pager

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.util.extension.android.view

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    private val closeBtn: View by view(R.id.closeButton)

    /**
     * Replaces the base action bar setup, so tapping the close button goes back through the menu
     * controller's navigation controller.
     */
    override fun initActionBar() {
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet
                = GalleryPagerFragmentViolet().apply { arguments = BaseGalleryPagerFragment.createArguments(items, pos) }
    }
}
