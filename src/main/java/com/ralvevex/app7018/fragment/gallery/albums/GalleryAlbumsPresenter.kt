/*
 * Loads albums page by page through the gallery repository taken from the menu controller. It
 * remembers the id of the last album received, so a paging request continues after it while a
 * non-paging request starts from the beginning. Results and errors are passed straight back to the
 * view.
 */
package com.ralvevex.app7018.fragment.gallery.albums

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.network.repository.GalleryRepository
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View, menuController: MenuController) : GalleryAlbumsContract.Presenter() {

    /**
     * Null until a non-empty page arrives; a refresh leaves it set but ignores it by sending null.
     */
    private var lastId: Int? = null
    private val menuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository = menuController.galleryRepository

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        // Example: if the last page ended with album id 42, the next paging call sends 42. An
        // empty or null page leaves lastId unchanged, so the next paging call repeats the same
        // cursor.
        galleryRepository.getGalleryAlbums(if (isPagination) lastId else null, count, coroutineContext, { response ->
            response.data?.let { if (it.isNotEmpty()) lastId = it.last().id }
            view.onAlbumsPaginationInfoRequestSuccess(response, isPagination)
        }, view::onAlbumsPaginationInfoRequestError)
    }

    /**
     * Looks up the title configured for the gallery navigation entry.
     */
    override fun serverTitle(): String? = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
}
