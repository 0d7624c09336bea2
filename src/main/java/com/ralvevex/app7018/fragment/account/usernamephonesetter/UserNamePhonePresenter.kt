/*
 * Updates the stored account's names and phone number, saves it through the repository, and on
 * success stores the returned account and tells the view.
 */
package com.ralvevex.app7018.fragment.account.usernamephonesetter

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.repository.MyAccountRepository

class UserNamePhonePresenter(private val view: UserNamePhoneContract.View,
                             menuController: MenuController)
    : UserNamePhoneContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val accountManager: AccountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?) {
        val account = accountManager.restoreAccount()
        // When no account is stored locally, nothing is saved and the view gets no callback at
        // all.
        account?.let {
            account.firstName = firstName
            account.phoneNumber = phoneNumber
            account.lastName = secondName
            // The account the repository returns, not the edited copy, is stored locally, and only
            // then is the view told. Failures go straight to the view's error toast.
            myAccountRepository.saveAccount(account, coroutineContext, { updAccount ->
                accountManager.storeAccount(updAccount)
                view.onChangeContactInfoSuccess()
            }, view::showErrorToast)
        }
    }
}
