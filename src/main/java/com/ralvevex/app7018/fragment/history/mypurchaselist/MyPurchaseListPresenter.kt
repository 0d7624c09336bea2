/*
 * Drives the purchase list screen by asking the account repository for cursor-keyed pages and the
 * shop repository for deletions, then passing results or errors to the view; page requests end
 * with hideLoading on both outcomes.
 */
package com.ralvevex.app7018.fragment.history.mypurchaselist

import com.ralvevex.app7018.activity.menu.MenuController

import timber.log.Timber

internal class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View, private val menuController: MenuController) : MyPurchaseListContract.Presenter() {

    /**
     * Cursor for the next page: id of the last purchase received, or null to fetch the first page.
     */
    private var lastId: Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        // Deletion leaves the pagination cursor untouched.
        menuController.shopRepository
                .deletePurchase(purchaseId, coroutineContext, { view.onPurchaseDeleted(purchaseId) }, view::showErrorToast)
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")

        // A fresh load starts from the first page again
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository
                .getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, { response ->
                    val purchases = response.data
                    if (!purchases.isNullOrEmpty())
                        // A null or empty page keeps the old cursor, so the next pagination
                        // request reuses it.
                        lastId = purchases.last().id
                    view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
                    view.hideLoading()
                }, { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.hideLoading()
                })
    }
}
