/*
 * Sets the contract between the cart screen and its presenter: the view shows errors and flips
 * wish flags, and the presenter handles wish-list add and remove requests.
 */
package com.ralvevex.app7018.fragment.shop.mycart

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {

    interface View : OnDrawerOptionEnabled {

        fun showErrorToast(errorId: Int?, errorMsg: String?)
        fun toggleWishListButton(productId: Int)

    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestRemoveFromWishList(productId: Int)
        internal abstract fun requestAddToWishList(productId: Int)

    }
}
