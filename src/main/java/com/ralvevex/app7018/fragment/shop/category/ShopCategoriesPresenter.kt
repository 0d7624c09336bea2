/*
 * Forwards shop category requests from the view to the repository. The repository is read once
 * from the menu controller at construction. Each request passes parentId (null included)
 * unchanged, along with the view's success and error handlers and the coroutineContext inherited
 * from the contract's Presenter base.
 */
package com.ralvevex.app7018.fragment.shop.category

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.ShopRepository
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View,
                              menuController: MenuController
) : ShopCategoriesContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        shopRepository.getShopCategories(parentId, onSuccess = view::onShopCategoriesRequestSuccess,
                onFailed = view::onShopCategoriesRequestError, coroutineContext = coroutineContext)
    }
}
