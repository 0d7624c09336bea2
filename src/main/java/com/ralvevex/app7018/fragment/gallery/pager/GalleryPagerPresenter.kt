/*
 * Forwards like and share requests to the gallery repository taken from MenuController, flips the
 * like state locally on an AlbumFile, and saves page positions under string keys. Network calls
 * run in the presenter's coroutineContext, and their results reach the view only through its
 * callbacks.
 */
package com.ralvevex.app7018.fragment.gallery.pager

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.GalleryRepository
import com.ralvevex.app7018.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile

import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View,
                            menuController: MenuController) : GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")

        galleryRepository.toggleAlbumItemLike(
            ToggleAlbumItemLikeModel(itemId),
            coroutineContext,
            onSuccess = { view.onToggleLikeSuccess() },
            onFailed = { errorId, errorMsg -> view.onToggleLikeError(errorId, errorMsg) }
        )
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")

        // The call is fire-and-forget: both success and failure are ignored, so the view never
        // learns the outcome.
        galleryRepository.incrementAmountOfShares(
            itemId,
            coroutineContext,
            onSuccess = { /* Nothing to do here */ },
            onFailed = { _, _ -> /* No need to handle */ }
        )
    }

    /**
     * Changes only the local model and sends no request. For example, isLiked true with 5 likes
     * becomes false with 4, and isLiked null with null likes becomes true with 1.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val isLiked = !(item.isLiked ?: false)
        item.isLiked = isLiked

        var updatedLikesNumber = item.amountOfLikes ?: 0
        updatedLikesNumber = if (isLiked) updatedLikesNumber + 1 else updatedLikesNumber - 1
        item.amountOfLikes = updatedLikesNumber

        // The animation plays only when an item becomes liked, not when it is unliked.
        if (isLiked) {
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
