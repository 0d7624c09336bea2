/*
 * Concrete albums screen that provides its own layout. It styles the toolbar together with a
 * separate status bar view, using the menu controller from the base fragment.
 */
package com.ralvevex.app7018.fragment.gallery.albums

import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = BlueberryGalleryAlbumsFragment()
    }

    /**
     * Looked up in this fragment's layout, which therefore needs a view with the status_bar_view
     * id.
     */
    val statusBar: View by view(R.id.status_bar_view)

    override fun initToolbar() {
        // The base fragment calls this from onViewCreated, after onAttach has set menuController.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_blueberry
}
