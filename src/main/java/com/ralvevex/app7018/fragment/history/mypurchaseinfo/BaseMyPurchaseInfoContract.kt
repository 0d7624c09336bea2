/*
 * Contract for one purchase's detail screen: the presenter loads a purchase by id, and the view
 * gets either the model or an error given as a string resource or message.
 */
package com.ralvevex.app7018.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {
    interface View : OnDrawerOptionEnabled {
        fun onPurchaseReceived(model: PurchaseModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}
