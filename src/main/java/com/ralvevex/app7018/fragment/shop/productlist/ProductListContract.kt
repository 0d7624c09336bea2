/*
 * Defines the two sides of a category product list. The presenter fetches products page by page
 * and adds or removes wishlist entries. The view receives the first page, further pages and server
 * errors, and can be asked to flip a product's wishlist button. The view also handles
 * pull-to-refresh and drawer options.
 */
package com.ralvevex.app7018.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onProductsReceived(products : PaginationResponse<out ProductModel>)

        fun onGetPaginationProducts(products : PaginationResponse<out ProductModel>)

        fun onErrorReceived(serverErrorId : Int?, serverErrorMsg : String?)

        /**
         * Called after a wishlist request fails, so the button can be flipped again for that
         * product.
         */
        fun toggleWishListButton(product : ProductModel)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * lastItemId marks where the next page starts. isPagination chooses which view callback
         * receives the result.
         */
        internal abstract fun requestProductsListByCategory(categoryId : Int, lastItemId : Int?, isPagination : Boolean)

        internal abstract fun requestAddToWishList(product : ProductModel)

        internal abstract fun requestRemoveFromWishList(product : ProductModel)
    }
}
