/*
 * Implements the menu presenter on top of components read from the view at construction. It picks
 * and applies the app language, unregisters the device token and then logs out, and saves or
 * restores the shopping cart in Realm. Each Realm repository is created lazily on first use and
 * handed to addCloseable, so it is built at most once per presenter.
 */
package com.ralvevex.app7018.activity.menu

import android.annotation.SuppressLint
import android.content.Context
import com.ralvevex.app7018.AppIdStorage
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7018.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app7018.model.account.AccountSettings
import com.ralvevex.app7018.model.push.UnregisterDeviceModel
import com.ralvevex.app7018.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app7018.model.tool.ProductCartManager
import com.ralvevex.app7018.util.getDeviceId
import java.util.Locale

internal class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {

    private val appConfigRepository = view.appConfigRepository
    private val accountManager = view.accountManager
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null
    private val myCartManager = view.productCartManager
    private val appIdStorage = view.appIdStorage
    private val appConfigStorage = view.appConfigStorage

    /**
     * Locale switching is allowed only while appIdStorage reports that nothing is stored.
     */
    override fun getCanChangeAppLocale(): Boolean = !appIdStorage.isStored()

    @SuppressLint("ObsoleteSdkInt")
    @Suppress("DEPRECATION")
    override fun setAppLocale(baseContext: Context) {
        // This changes the JVM default locale as well as the resources configuration. Because the
        // default changes, a later getLanguageCode call with no account and no stored settings
        // returns this same language.
        val newLocale = Locale(getLanguageCode())
        val resources = baseContext.resources
        val configuration = resources.configuration
        Locale.setDefault(newLocale)
        configuration.setLocale(newLocale)
        baseContext.applicationContext.createConfigurationContext(configuration)
        baseContext.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * The order of precedence is the logged-in account's language, then settings stored in Realm,
     * then English when isKramerApp is set or the default locale otherwise. Any null along the way
     * falls back to "en". Example: with no account, no stored settings and a de_DE default, the
     * result is "de".
     */
    private fun getLanguageCode(): String {
        val languageCode: String?
        val accountSettings = requestGetAccountSettingsFromRealm()
        if (accountManager.isAccountExist()) {
            languageCode = accountManager.restoreAccount()?.accountSettings?.language?.languageShortName
        } else if (accountSettings == null) {
            if (appConfigStorage.isKramerApp) {
                languageCode = Locale.ENGLISH.language
            } else {
                languageCode = Locale.getDefault().language
            }
        } else {
            languageCode = accountSettings.language?.languageShortName
        }
        return languageCode ?: "en"
    }

    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
            addCloseable(accountSettingsRepository!!)
        }
        return accountSettingsRepository?.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val unregisterDeviceModel = UnregisterDeviceModel(deviceId)
        // Both the success callback and the error callback log the user out, so the local session
        // ends whether or not the server accepts the request.
        appConfigRepository.unRegisterDevice(unregisterDeviceModel, coroutineContext, {
            LoggedUserSessionHelper.logOutUser(accountManager)
        }, { _, _ ->
            LoggedUserSessionHelper.logOutUser(accountManager)
        })
    }

    override fun restoreCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }
        val productCartStorageModel = myCartRealmRepository?.first()
        // When no cart is stored, the in-memory cart is left unchanged.
        if (productCartStorageModel != null) myCartManager.setCart(productCartStorageModel.productModels)
    }

    override fun storeCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }
        // Each call adds a new storage model that holds the current cart, and restoreCart reads
        // back the repository's first entry.
        val productCartStorageModel = ProductCartStorageModel()
        productCartStorageModel.productModels = myCartManager.cart()
        myCartRealmRepository?.add(productCartStorageModel)
    }
}
