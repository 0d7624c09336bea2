/*
 * Forwards each shop request to ShopApi and hands the resulting call to runAsync or
 * runWithoutResultAsync, together with the caller's coroutine context, callbacks and the shared
 * TokenErrorHandler. Calls that return a body use runAsync and pass the parsed model to onSuccess.
 * Delete and wishlist calls use runWithoutResultAsync, whose onSuccess takes no argument. The
 * repository holds no state besides its two injected collaborators, so its methods can be called
 * in any order.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.ShopApi
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.shop.ProductIdModel
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class ShopRepository(private val shopApi: ShopApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    fun getShopCategories(parentId: Int?, coroutineContext: CoroutineContext,
                          onSuccess: (List<ShopCategoryModel>) -> Unit, onFailed: Failure) {
        // A null parentId is sent as an empty string rather than left out, so 5 becomes "5" and
        // null becomes "".
        shopApi.getShopCategories(parentId?.toString() ?: "")
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategoryProducts(categoryId: Int, lastItemId: Int?, coroutineContext: CoroutineContext,
                                onSuccess: Success<PaginationResponse<ProductModel>>, onFailed: Failure) {
        // lastItemId is passed through unchanged, null included, and the reply is wrapped in
        // PaginationResponse.
        shopApi.getShopCategoryProducts(categoryId, lastItemId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getProductInfo(productId: Int, coroutineContext: CoroutineContext,
                       onSuccess: (ProductModel) -> Unit, onFailed: Failure) {
        shopApi.getProductInfo(productId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getCouponDiscount(couponCode: String, productIds: List<Int?>, coroutineContext: CoroutineContext,
                          onSuccess: (CouponModel) -> Unit, onFailed: Failure) {
        // Null entries are dropped before the request, so [3, null, 7] sends [3, 7] and an
        // all-null list sends an empty list.
        shopApi.getCouponDiscount(couponCode, productIds.filterNotNull())
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun makePurchase(requestModel: PurchaseRequestModel, coroutineContext: CoroutineContext,
                     onSuccess: (PurchaseResponse) -> Unit, onFailed: Failure) {
        shopApi.makePurchase(requestModel)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deletePurchase(purchaseId: Int, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: Failure) {
        // Only success or failure matters here, so no response body reaches onSuccess.
        shopApi.deletePurchase(purchaseId)
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun addProductToWishlist(model: ProductIdModel, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: Failure) {
        // Adding sends a ProductIdModel body, while deleteProductFromWishlist below sends a bare
        // Int id.
        shopApi.addProductToWishlist(model)
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteProductFromWishlist(productId: Int, coroutineContext: CoroutineContext,
                                  onSuccess: () -> Unit, onFailed: Failure) {
        shopApi.deleteProductFromWishlist(productId)
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }


}
