/*
 * Defines how the gallery pager screen and its presenter talk to each other. The presenter handles
 * like toggles, share counts and saved page positions stored per key, and it reports like results
 * back through the view's callbacks.
 */
package com.ralvevex.app7018.fragment.gallery.pager

import androidx.annotation.StringRes

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    interface View: OnDrawerOptionEnabled {

        fun onToggleLikeSuccess()

        /**
         * The failure may be described by a string resource id or by a raw message, and both are
         * nullable.
         */
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)

        fun startLikeAnimation()
    }

    abstract class Presenter: BasePresenter() {

        abstract fun requestToggleLike(itemId: Int)

        abstract fun requestIncrementAmountOfShares(itemId: Int)

        abstract fun updateLikesInModel(newIsLiked: AlbumFile)

        abstract fun saveCurrentPage(page: Int, key: String)

        abstract fun getCurrentPage(key: String): Int?

        abstract fun clearCurrentPage(key: String)
    }
}
