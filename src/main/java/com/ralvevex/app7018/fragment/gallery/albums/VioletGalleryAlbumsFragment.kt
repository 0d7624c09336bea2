/*
 * Album list variant for the violet style. It uses its own layout, styles the toolbar together
 * with a separate status bar view, and adds spacing before the list items once the view exists.
 */
package com.ralvevex.app7018.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmStatic

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Runs after super so that the base class has already set up the recycler.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixels as a float; toInt truncates, so 12.7 becomes 12.
        val cardMargin = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(cardMargin))
    }

    companion object {
        @JvmStatic
        fun newInstance() = VioletGalleryAlbumsFragment()
    }
}
