/*
 * Ends or starts a session by changing the stored account through AccountManager and then posting
 * a login or logout event on the default EventBus. The store or remove call always runs before the
 * event is posted.
 */
package com.ralvevex.app7018.activity.menu

import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app7018.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }
}
