/*
 * Decides whether to offer the login dialog and shows it after a delay. One check runs at once,
 * and a delayed task repeats the same check against whatever activity is current when it fires.
 * Only then does it show the template's login popup and mark the config's dialogShown. All the
 * conditions live in isShowPopup, so both checks stay identical.
 */
package com.ralvevex.app7018.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app7018.MainApplication
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.stat.LoginPopupConfig
import com.ralvevex.app7018.fragment.account.MyAccountFragment
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {

    /**
     * This is 20000 ms, so the dialog appears at the earliest about 20 seconds after the call.
     */
    private const val DELAY_MILLIS = 20000

    fun showLoginDialogIfNecessary(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig, context: Context, menuController: MenuController) {
        if (isShowPopup(accountManager, loginPopupConfig, (context.applicationContext as MainApplication).currentActivity, menuController)) {
            Handler().postDelayed({
                // The state may have changed during the delay, so the conditions are checked again
                val currentActivity = (context.applicationContext as MainApplication).currentActivity
                if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                    menuController.mainTemplate.createLoginPopupFragment().show(currentActivity!!.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    loginPopupConfig.dialogShown = true
                }
            }, DELAY_MILLIS.toLong())
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean = currentActivity is MenuActivity

    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)
        // Only the fragment registered under the MyAccountFragment tag is looked up. It counts as
        // forbidden when it is either a MyAccountFragment or a BaseChatHistoryFragment.
        return fragment != null && (fragment is MyAccountFragment || fragment is BaseChatHistoryFragment)
    }

    internal fun isShowPopup(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig, currentActivity: AppCompatActivity?, menuController: MenuController): Boolean {
        // The && chain short-circuits left to right, so the !! on currentActivity is reached only
        // after isMenuActivity has shown it is a non-null MenuActivity.
        return !accountManager.isAccountExist() && !loginPopupConfig.isPopupAlreadyShown() && isMenuActivity(currentActivity)
                && !isForbiddenFragment(currentActivity!!) && menuController.appConfigStorage.isAuthPopupEnable
    }
}
