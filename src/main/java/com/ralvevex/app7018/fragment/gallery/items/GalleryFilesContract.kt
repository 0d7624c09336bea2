/*
 * Defines the view and presenter pair for the gallery files screen. The presenter loads album
 * files and reports back through View callbacks, passing isPagination through so the view can tell
 * an appended page from a fresh load. The View also serves as the swipe-to-refresh listener.
 */
package com.ralvevex.app7018.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)
        /**
         * An error arrives as a string resource id, a message, or both, and either may be null.
         */
        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)
        /**
         * Takes the same arguments as requestAlbumItems, but with no album id.
         */
        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }
}
