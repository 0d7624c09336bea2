/*
 * Declares how the loyalty screen's view, which receives loyalty lists, talks to its presenter,
 * which is asked to request them.
 */
package com.ralvevex.app7018.fragment.history.myloyalty

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }
}
