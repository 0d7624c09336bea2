package com.ralvevex.app7018.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.model.shop.coupon.Discount
import com.ralvevex.app7018.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.purchase.PaymentProviderType
import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

/**
 * Presenter that turns view requests into repository calls, handing each repository the view's
 * success and error callbacks and the presenter's coroutineContext, so results reach the view
 * through those callbacks rather than return values.
 */
class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View, menuController: MenuController)
    : FinalizePurchaseContract.Presenter() {

    private val shopRepository = menuController.shopRepository
    private val feedbackRepository = menuController.feedbackRepository
    /**
     * The currency id is read once at construction, so every price and fixed discount below is
     * taken in that currency and a later currency change is not seen here.
     */
    private val currencyId = menuController.currency.id

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        // Each listed provider type, NONE included, is handled by opening the redirect URL as a
        // web payment, and any other type does nothing.
        when (response.paymentProviderType) {
            PaymentProviderType.LIQ_PAY, PaymentProviderType.CREDIT_GUARD, PaymentProviderType.VISA,
                    PaymentProviderType.PAY_PAL, PaymentProviderType.NONE -> {
                val url = response.redirectUrl
                // For these provider types redirectUrl must be non-null, or the !! throws.
                menuController.navigationController.goWebPayment(url!!, true)
            }
            else -> {
            }
        }
    }

    /**
     * Walks the coupon's applicant ids rather than the product list, so products the coupon does
     * not name are left out, and ids with no match, or a null list, are skipped. For two products
     * priced 100 and 50 under a 10 percent coupon, the new prices are 90 and 45 and totalDiscount
     * is 15.
     */
    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        val productsWithDiscounts = ArrayList<DiscountedProductModel>()
        var totalDiscount = 0.0
        val applicantIds = couponModel.applicantIds
        for (id in applicantIds) {
            val productModel = productModels?.find { it.id == id }
            if (productModel != null) {
                val discountedProduct = getDiscountedProduct(productModel, couponModel)
                productsWithDiscounts.add(discountedProduct)
                // The amount saved on one product, which is zero when a fixed discount leaves the
                // price unchanged.
                val discount = discountedProduct.oldPrice - discountedProduct.newPrice
                totalDiscount += discount
            }
        }
        view.onGetDiscountedProductsSuccess(productsWithDiscounts, totalDiscount)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val oldPrice = productModel.totalPrice(currencyId)
        val percentDiscount = couponModel.percentDiscountAmount
        // A non-null percent discount always wins over fixed discounts; for example, 20 percent on
        // 50 gives 50 - 20*50/100 = 40.
        val newPrice = percentDiscount?.let {
            oldPrice - percentDiscount * oldPrice / 100
        } ?: getDiscountedPrice(couponModel.discounts, oldPrice, currencyId)
        return DiscountedProductModel(productModel.name, newPrice, oldPrice)
    }

    // Returns the old price when no discount exists for the given currency
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        // Takes the first discount in the matching currency; a value of 30 on a price of 100 gives
        // 70, while a value of 120 gives 0 because the price is floored at zero.
        discounts
                .find { currencyId == it.currencyId }
                ?.let {
                    val discount = oldPrice - it.value
                    return if (discount > 0) discount else 0.0
                }
                ?: return oldPrice
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        feedbackRepository.getQuestions(feedbackType, coroutineContext,
                view::onRequestFeedbackQuestionsSuccess,
                view::onRequestFeedbackQuestionsError)
    }

    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        shopRepository.getCouponDiscount(couponText, getProductIds(products), coroutineContext,
                view::onRequestCouponDiscountSuccess,
                view::onRequestCouponDiscountError)
    }

    private fun getProductIds(productModels: List<ProductModel>): List<Int> {
        // Only the ids are sent with the coupon text, so the server checks the coupon against ids
        // alone.
        return productModels.map { it.id }
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        // The outcome goes to the view's purchase callbacks.
        shopRepository.makePurchase(requestModel, coroutineContext,
                view::onRequestMakePurchaseSuccess,
                view::onRequestMakePurchaseError)
    }
}
