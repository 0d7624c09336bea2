/*
 * Loads the wish list page by page through the account repository and removes wishes through the
 * shop repository, reporting each outcome to the view. Paging is keyed by the id of the last wish
 * received, kept in lastId; a non-paginated request clears it so loading restarts from the first
 * page.
 */
package com.ralvevex.app7018.fragment.history.mywishlist

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.WishModel
import timber.log.Timber

class MyWishListPresenter(
        private val view: MyWishListContract.View,
        private val menuController: MenuController
) : MyWishListContract.Presenter() {

    // Id of the last loaded wish, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        if (!isPagination) {
            lastId = null
        }
        menuController.myAccountRepository.getMyWishListPaginationInfo(
                lastId,
                coroutineContext,
                onSuccess = { response ->
                    response.data?.let {
                        // An empty or null page leaves lastId unchanged, so a later paginated call
                        // sends the same cursor again.
                        if (it.isNotEmpty()) {
                            lastId = it.last().wishId
                        }
                    }
                    view.onWishListPaginationInfoRequestSuccess(response, isPagination)
                    view.hideLoading()
                },
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.hideLoading()
                })
    }

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        menuController.shopRepository.deleteProductFromWishlist(
                model.productId,
                coroutineContext,
                onSuccess = { view.onProductRemovedFromWishList(model) },
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                })
    }
}
