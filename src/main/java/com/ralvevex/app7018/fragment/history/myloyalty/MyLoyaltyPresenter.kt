/*
 * Presenter for the loyalty screen, built with its view and the menu controller;
 * requestMyLoyaltyList writes one debug log line.
 */
package com.ralvevex.app7018.fragment.history.myloyalty

import com.ralvevex.app7018.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View,
                         private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
