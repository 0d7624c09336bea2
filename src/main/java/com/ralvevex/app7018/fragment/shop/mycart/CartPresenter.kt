/*
 * Forwards wishlist add and remove requests for a product to the shop repository obtained from the
 * menu controller, running them in the presenter's coroutine context and reporting failures back
 * to the cart view.
 */
package com.ralvevex.app7018.fragment.shop.mycart

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View,
                    menuController: MenuController) : CartContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        val model = ProductIdModel(productId)
        // Success needs no view update; on failure the view shows the error code and message and
        // toggles that product's wishlist button.
        shopRepository.addProductToWishlist(model, coroutineContext, {}, { code, msg ->
            view.showErrorToast(code, msg)
            view.toggleWishListButton(productId)
        })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext, {}, { code, msg ->
            view.showErrorToast(code, msg)
            view.toggleWishListButton(productId)
        })
    }
}
