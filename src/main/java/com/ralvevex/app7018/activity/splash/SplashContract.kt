/*
 * Defines the split between the splash screen and its presenter. The View receives display and
 * navigation callbacks, and the Presenter receives the config request, permission results and the
 * app id to store. View also extends SwipeRefreshLayout.OnRefreshListener, so any screen that
 * implements it handles pull-to-refresh itself.
 */
package com.ralvevex.app7018.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.settings.menu.MenuConfig

interface SplashContract {
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {
        abstract fun showToastMessage(message: String)
        abstract fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)
        abstract fun showProgress(progressColor: Int)
        abstract fun cancelRefreshing()
        fun closeView()
        fun updateColors(menuConfig: MenuConfig)
        fun startUserLocationService()
        fun startMenuActivity()
        fun startPrivateLoginActivity()
    }

    /**
     * An abstract class rather than an interface, so it inherits from BasePresenter.
     */
    abstract class Presenter: BasePresenter() {
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun storeAppId(appId: Int)
    }
}
