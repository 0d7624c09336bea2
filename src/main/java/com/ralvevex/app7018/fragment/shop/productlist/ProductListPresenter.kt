/*
 * Forwards product-list requests from the view to the shop repository taken from the menu
 * controller. Each request runs in the presenter's coroutine context, and its result or error is
 * routed back to the view. For wishlist changes, success is ignored. Failure reports the error and
 * then asks the view to toggle that product's button.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.ShopRepository
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.shop.ProductIdModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import timber.log.Timber

class ProductListPresenter(
    private val view: ProductListContract.View,
    menuController: MenuController
) : ProductListContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        // isPagination is captured by the success callback. A paged reply goes to
        // onGetPaginationProducts, and any other reply goes to onProductsReceived.
        shopRepository.getShopCategoryProducts(categoryId,
            lastItemId,
            coroutineContext,
            { it: PaginationResponse<out ProductModel> ->
                if (isPagination) {
                    view.onGetPaginationProducts(it)
                } else {
                    view.onProductsReceived(it)
                }
            },
            { errorCode: Int?, errorMessage: String? ->
                view.onErrorReceived(errorCode, errorMessage)
            })
    }

    override fun requestAddToWishList(product: ProductModel) {
        // Adding sends the id wrapped in a request body, while removal below passes the bare id.
        val requestBody = ProductIdModel(product.id)
        shopRepository.addProductToWishlist(requestBody,
            coroutineContext,
            onSuccess = {
                // do nothing
            },
            onFailed = { errorCode, errorMessage ->
                view.onErrorReceived(errorCode, errorMessage)
                view.toggleWishListButton(product)
            })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        shopRepository.deleteProductFromWishlist(product.id,
            coroutineContext,
            onSuccess = {
                // do nothing
            },
            onFailed = { errorCode, errorMessage ->
                view.onErrorReceived(errorCode, errorMessage)
                view.toggleWishListButton(product)
            })
    }
}
