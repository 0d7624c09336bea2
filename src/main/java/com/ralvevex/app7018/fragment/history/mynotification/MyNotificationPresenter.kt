/*
 * Notification presenter that holds its view but answers a list request only with a debug log,
 * never calling the view.
 */
package com.ralvevex.app7018.fragment.history.mynotification

import com.ralvevex.app7018.activity.menu.MenuController
import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View, menuController: MenuController) :
        MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
