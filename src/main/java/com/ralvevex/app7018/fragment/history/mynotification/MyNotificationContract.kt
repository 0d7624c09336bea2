/*
 * Defines how the notification screen and its presenter talk: the presenter has one request
 * method, and the view receives notification models through a list callback.
 */
package com.ralvevex.app7018.fragment.history.mynotification

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyNotificationList()
    }
}
