/*
 * Defines the contract between the album list screen and its presenter. The presenter fetches
 * pages of albums and the view receives either a page, with a flag saying whether it continues an
 * earlier load, or an error as a string resource id or a raw message. The view also listens for
 * pull-to-refresh and scroll-to-bottom events.
 */
package com.ralvevex.app7018.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, RecyclerBottomScrolledListener.BottomScrolledListener {
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * When isPagination is false the request starts a fresh list rather than continuing the
         * previous one.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }
}
