/*
 * Implements the product details contract by passing each request to the shop repository taken
 * from the menu controller. Each request runs in the presenter's coroutine context, and its
 * outcome is routed back to the view. Dimension lists are built locally and handed straight to the
 * view, with no repository call.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.base

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.ShopRepository
import com.ralvevex.app7018.model.shop.ProductIdModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.optionpicker.getDimensionsModels
import timber.log.Timber

class BaseProductDetailsPresenter(private val view: BaseProductDetailsContract.View,
                                  menuController: MenuController)
    : BaseProductDetailsContract.Presenter() {

    private val requestManager: ShopRepository = menuController.shopRepository

    override fun getDimensions(productModel: ProductModel) {
        val dimensionsModels = getDimensionsModels(productModel, emptyList())
        view.onGetDimensionsSuccess(dimensionsModels)
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        // Both callbacks go straight to the view, and a null error id or message is passed through
        // unchanged.
        requestManager.getProductInfo(productId, coroutineContext,
                onSuccess = { product -> view.onProductInfoReceived(product) },
                onFailed = { errorId, errorMsg -> view.showErrorToast(errorId, errorMsg)})
    }

    override fun requestAddToWishList(productId: Int) {
        val productIdModel = ProductIdModel(productId)
        // A successful add needs no view update. On failure the error is shown and the wishlist
        // button is toggled, reversing the state it had been switched to.
        requestManager.addProductToWishlist(productIdModel, coroutineContext,
                onSuccess = {},
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.toggleWishListButton()
                })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        // Mirrors the add request: nothing happens on success, and a failure shows the error and
        // toggles the button.
        requestManager.deleteProductFromWishlist(productId, coroutineContext,
                onSuccess = {},
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.toggleWishListButton()
                })
    }
}
