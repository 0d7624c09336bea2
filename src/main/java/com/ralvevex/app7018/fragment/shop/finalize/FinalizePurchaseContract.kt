/*
 * Declares both sides of the finalize-purchase screen. View receives a success and an error
 * callback for the purchase, coupon discount and feedback-question requests, plus the
 * discounted-product result. Presenter is an abstract BasePresenter that starts those requests and
 * runs payment for a purchase response.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app7018.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    /**
     * Extends the coupon view's button click listener, so any screen implementing it also handles
     * clicks from the coupon view.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {

        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)

        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)

        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)

        /**
         * An error comes as a string resource id, a raw message, or both; either may be null, so
         * implementations must handle each being absent.
         */
        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter: BasePresenter() {
        /**
         * Being internal, these members can be implemented and called only from within the same
         * module.
         */
        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)
        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)
        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }
}
