/*
 * Implements the gallery files presenter. It takes the gallery repository and the menu config
 * storage from the MenuController, runs loads in the presenter's coroutineContext, and forwards
 * each result to the view with the caller's isPagination flag. It also builds the random-height
 * layout params used by the staggered grid.
 */
package com.ralvevex.app7018.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.network.repository.GalleryRepository
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.util.randomPxSize

/**
 * The view reference is kept for the presenter's lifetime, and both dependencies are read from the
 * MenuController only once, at construction.
 */
class GalleryFilesPresenter(private val view: GalleryFilesContract.View, menuController: MenuController) : GalleryFilesContract.Presenter() {

    private val menuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository = menuController.galleryRepository

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        // The success lambda captures isPagination, so the view gets back the flag the request was
        // made with, while errors go straight to view.onRequestError.
        galleryRepository.getGalleryAlbumItems(albumId, id, count, coroutineContext,
                { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) }, view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumAllItems(id, count, coroutineContext, {
            view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination)
        }, view::onRequestError)
    }

    /**
     * Narrows the contract's String? to a non-null String, taken from the navigation item title
     * stored for the GALLERY menu type.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

    /**
     * Makes count params, each with the given width and a height that randomPxSize derives from
     * resources and the bounds 85 and 180; a count of zero or below gives an empty list.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val result = mutableListOf<ViewGroup.LayoutParams>()
        for (i in 0 until count) {
            result.add(ViewGroup.LayoutParams(itemWidth, randomPxSize(resources, 85, 180)))
        }
        return result
    }
}
