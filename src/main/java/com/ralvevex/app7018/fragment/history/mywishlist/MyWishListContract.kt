/*
 * Declares the wish-list screen's contract: the presenter loads wish pages and deletes wishes, and
 * the view receives each page with its isPagination flag, removal confirmations and errors.
 */
package com.ralvevex.app7018.fragment.history.mywishlist

import androidx.annotation.StringRes
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.history.WishModel

interface MyWishListContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestWishesPaginationInfo(isPagination: Boolean)

        abstract fun requestDeleteFromWishList(model: WishModel)
    }

    interface View : BasePaginationListView {

        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)

        fun onProductRemovedFromWishList(model: WishModel)

        /**
         * Either a string resource id or a raw message may arrive; both are nullable.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
