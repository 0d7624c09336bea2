/*
 * Pairs the menu screen's view, which is just a MenuController, with an abstract presenter for
 * locale, device-token and cart-persistence work that MenuPresenter implements.
 */
package com.ralvevex.app7018.activity.menu

import android.content.Context
import com.ralvevex.app7018.base.fragment.BasePresenter

internal interface MenuContract {

    interface View : MenuController

    abstract class Presenter : BasePresenter() {

        abstract fun getCanChangeAppLocale(): Boolean

        abstract fun setAppLocale(baseContext: Context)

        abstract fun requestUnregisterDeviceToken(context: Context)

        abstract fun restoreCart()

        abstract fun storeCart()
    }
}
