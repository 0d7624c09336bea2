/*
 * Contract between an addon page screen and its presenter: the presenter loads app pages, sends
 * share-page emails and resolves titles, and the view receives each outcome as a success or an
 * error callback.
 */
package com.ralvevex.app7018.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.addon.AppPageModel
import com.ralvevex.app7018.model.addon.PageEmailModel

interface AddonContract {
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onAddonRequestSuccess(model: AppPageModel)
        /**
         * Both error values are nullable, so the view must handle a missing id or message.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)

        fun onSharePageSuccess()
        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getTitle(pageId: Int): String

        abstract fun requestAppPages()

        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }
}
