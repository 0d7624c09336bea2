/*
 * Defines both sides of the product details screen. The presenter accepts product id requests and
 * the view receives the results through callbacks: the loaded product, its dimension list or an
 * error id and message.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.base

import com.ralvevex.app7018.adapter.PhotosAdapter
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.shop.DimensionsModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View :
            PhotosAdapter.OnPhotoClickedListener,
            OnDrawerOptionEnabled,
            ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)

        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)

        fun showErrorToast(errorId: Int?, errorMsg: String?)

        /**
         * The presenter calls this after a failed wishlist add or remove, so the view flips its
         * button back.
         */
        fun toggleWishListButton()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)
    }
}
