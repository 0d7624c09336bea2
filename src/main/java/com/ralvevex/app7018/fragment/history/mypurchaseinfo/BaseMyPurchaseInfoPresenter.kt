/*
 * Forwards a purchase-detail request to MyAccountRepository, passing the coroutineContext in scope
 * and the view's onPurchaseReceived and showErrorToast as the success and failure callbacks, so
 * each outcome goes straight back to the view.
 */
package com.ralvevex.app7018.fragment.history.mypurchaseinfo

import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View,
                                  private val myAccountRepository: MyAccountRepository) : BaseMyPurchaseInfoContract.Presenter() {
    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")

        myAccountRepository.getMyPurchaseProduct(purchaseId, coroutineContext,
                view::onPurchaseReceived,
                view::showErrorToast)
    }
}
