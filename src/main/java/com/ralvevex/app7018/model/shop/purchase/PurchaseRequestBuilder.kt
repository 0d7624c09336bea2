/*
 * Accumulates a purchase request in steps: each setter writes one field of a single wrapped
 * PurchaseRequestModel and returns the same builder, so calls chain in any order. Being
 * Parcelable, a partly filled builder can travel between screens before build hands out the model.
 */
package com.ralvevex.app7018.model.shop.purchase

import android.os.Parcelable

import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import kotlinx.android.parcel.Parcelize

@Parcelize
class PurchaseRequestBuilder(private val request: PurchaseRequestModel = PurchaseRequestModel()) : Parcelable {

    fun setCreateAsNewClient(createAsNewClient: Boolean): PurchaseRequestBuilder {
        request.createAsNewClient = createAsNewClient
        return this
    }

    /**
     * Turns each cart product into a PurchaseProduct with its id, picked dimension id (null if
     * none), cart quantity and one sub-product per component holding its paid and free selected
     * counts.
     */
    fun setProducts(confirmedProducts: List<ProductModel>): PurchaseRequestBuilder {
        val purchaseProducts = arrayListOf<PurchaseProduct>()
        for (model in confirmedProducts) {
            val subProducts = arrayListOf<PurchaseSubProduct>()
            for (component in model.components) {
                subProducts.add(PurchaseSubProduct(component.productId, component.selectedNotFreeCount,
                        component.selectedFreeCount))
            }
            purchaseProducts.add(PurchaseProduct(model.id, subProducts, model.pickedDimension?.id, model.quantityInCart))
        }
        // Replaces any earlier list instead of appending to it.
        request.products = purchaseProducts
        return this
    }

    fun setPaymentType(paymentType: Int): PurchaseRequestBuilder {
        request.paymentType = paymentType
        return this
    }

    fun setPaymentProvider(paymentProvider: Int): PurchaseRequestBuilder {
        request.paymentProvider = paymentProvider
        return this
    }

    fun setDelivery(delivery: PurchaseDelivery): PurchaseRequestBuilder {
        request.delivery = delivery
        return this
    }

    fun setComment(comment: String): PurchaseRequestBuilder {
        request.comment = comment
        return this
    }

    fun setCouponCode(couponCode: String): PurchaseRequestBuilder {
        request.couponCode = couponCode
        return this
    }

    /**
     * Returns the wrapped instance itself, so later setter calls still change it.
     */
    fun build(): PurchaseRequestModel {
        return request
    }
}
