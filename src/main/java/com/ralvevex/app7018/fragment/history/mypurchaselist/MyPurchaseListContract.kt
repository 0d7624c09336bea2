/*
 * Declares the two-sided contract for a paginated purchase list: the presenter loads pages or
 * deletes a purchase, and the view receives each page, error toasts and the id of a deleted
 * purchase.
 */
package com.ralvevex.app7018.fragment.history.mypurchaselist

import androidx.annotation.StringRes

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination repeats the flag the presenter's request was made with.
         */
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

        fun onPurchaseDeleted(purchaseId: Int)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)

        abstract fun requestDeletePurchase(purchaseId: Int)
    }
}
