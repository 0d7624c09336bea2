/*
 * Loads and saves the account settings shown on the settings screen, and maps currency ids to and
 * from spinner positions. The init block pulls every dependency from MenuController, along with
 * the screen title for the MY_SETTINGS navigation item. Loading prefers a locally stored account
 * and uses the server, by device id, only when none exists. Saving goes to the server first. Only
 * when that succeeds are the settings written to the local settings repository and into the stored
 * account, and then the view is told. Failures of both calls go to the view's onGetAccountError.
 */
package com.ralvevex.app7018.fragment.account.mysettings

import com.ralvevex.app7018.AppIdStorage
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7018.model.account.AccountSettings
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.tool.CurrenciesManager
import timber.log.Timber

class MySettingsPresenter(view: MySettingsContract.View,
                          menuController: MenuController) : MySettingsContract.Presenter() {
    private val view: MySettingsContract.View
    private val myAccountRepository: MyAccountRepository
    private val accountManager: AccountManager
    private val currenciesManager: CurrenciesManager
    /**
     * Created lazily on the first successful save and registered through addCloseable at that
     * moment, so it stays null if nothing is ever saved.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private val appIdStorage: AppIdStorage
    private val serverScreenTitle: String?

    override fun canChangeAppLocale(): Boolean {
        // The app locale may be changed only while appIdStorage reports nothing stored.
        return !appIdStorage.isStored()
    }

    override fun serverScreenTitle(): String? {
        return serverScreenTitle
    }

    override fun currencyCodes(): List<String> {
        return currenciesManager.currencyCodes()
    }

    override fun toSpinnerId(currencyId: Int): Int {
        return currenciesManager.toZeroId(currencyId)
    }

    /**
     * With no currencies a spinner position has no meaning, so the account's current id is kept;
     * for example, an empty list and accountCurrencyId 5 give 5.
     */
    override fun toCurrencyId(accountCurrencyId: Int, spinnerSelectionPos: Int): Int {
        return if (!currenciesManager.isCurrenciesEmpty) currenciesManager.toCurrencyId(spinnerSelectionPos) else accountCurrencyId
    }

    private fun requestSaveAccountSettingsToRealm(accountSettings: AccountSettings) {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
            addCloseable(accountSettingsRepository!!)
        }
        accountSettingsRepository!!.add(accountSettings)
    }

    /**
     * The cached account is updated only if it exists and restores as non-null, but the view is
     * notified in every case.
     */
    private fun onSaveAccountSuccess(accountSettings: AccountSettings) {
        if (accountManager.isAccountExist()) {
            val account: Account? = accountManager.restoreAccount()
            if (account != null) {
                account.accountSettings = accountSettings
                accountManager.storeAccount(account)
            }
        }
        view.onSaveAccountSuccess()
    }

    override fun requestSaveAccountSettings(accountSettings: AccountSettings, deviceId: String) {
        // Both local writes run only inside the success callback, so a failed server call leaves
        // the local copies untouched.
        myAccountRepository.setSettings(accountSettings, deviceId, coroutineContext,
                {
                    requestSaveAccountSettingsToRealm(accountSettings)
                    onSaveAccountSuccess(accountSettings)
                },
                view::onGetAccountError)
    }

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        // A stored account wins over the network, and its settings are passed on even when null.
        if (accountManager.isAccountExist()) {
            val account: Account? = accountManager.restoreAccount()
            view.onGetAccountSuccess(account?.accountSettings, currenciesManager.isCurrenciesEmpty, hasOneCurrency())
        } else {
            myAccountRepository.getSettings(deviceId, coroutineContext,
                    { settings: AccountSettings -> view.onGetAccountSuccess(settings, currenciesManager.isCurrenciesEmpty, hasOneCurrency()) },
                    view::onGetAccountError)
        }
    }

    /**
     * True for zero or one code, since an empty list has size 0.
     */
    private fun hasOneCurrency(): Boolean {
        return currencyCodes().size <= 1
    }

    init {
        this.view = view
        myAccountRepository = menuController.myAccountRepository
        accountManager = menuController.accountManager
        currenciesManager = menuController.currenciesManager
        appIdStorage = menuController.appIdStorage
        serverScreenTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)
    }
}
