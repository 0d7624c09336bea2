/*
 * Checks that the app's preference-backed storages keep their data across instances. Each storage
 * is built by calling its module's provider method through the factory class, over one
 * SharedPreferences and one Gson. Data is written with one instance and read back with a fresh
 * one, so a passing read-back shows the data went through the preferences, not through an object's
 * fields. The unread-messages config is shared with the account manager so that logging out can be
 * seen clearing it.
 */
package com.ralvevex.app7018.component

import android.app.Application
import android.content.SharedPreferences
import com.ralvevex.app7018.AppIdStorage
import com.ralvevex.app7018.component.module.`AccountManagerModule_ProvideAccountManager$app_releaseFactory`
import com.ralvevex.app7018.component.module.`AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory`
import com.ralvevex.app7018.component.module.`AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory`
import com.ralvevex.app7018.component.module.AccountManagerModule
import com.ralvevex.app7018.component.module.AppConfigStorageModule
import com.ralvevex.app7018.component.module.AppIdStorageModule
import com.ralvevex.app7018.component.module.`CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory`
import com.ralvevex.app7018.component.module.CurrenciesModule
import com.ralvevex.app7018.component.module.LikesConterSharePrefStorage
import com.ralvevex.app7018.component.module.`MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory`
import com.ralvevex.app7018.component.module.MenuConfigStorageModule
import com.ralvevex.app7018.component.module.`RestModule_ProvideGson$app_releaseFactory`
import com.ralvevex.app7018.component.module.RestModule
import com.ralvevex.app7018.component.module.`SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory`
import com.ralvevex.app7018.component.module.SharedPreferencesModule
import com.ralvevex.app7018.component.module.`UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory`
import com.ralvevex.app7018.component.module.UnreadChatNotificationModule
import com.ralvevex.app7018.component.stat.MarketingPopupConfig
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.feed.FeedModelMock
import com.ralvevex.app7018.model.settings.NavigationItem.MenuType
import com.ralvevex.app7018.model.settings.appconfig.AppConfig
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.model.settings.menu.MenuConfig
import com.ralvevex.app7018.model.tool.CurrenciesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The plain Application replaces the app's own, so none of its startup code runs. Each test starts
 * from empty preferences, which the first assertions of several tests rely on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoragesTest {

    /**
     * One preferences instance backs every storage in a test; all writes and reads meet here.
     */
    private val prefs: SharedPreferences = `SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory`
            .`proxyProvideSharedPreferences$app_release`(SharedPreferencesModule(), RuntimeEnvironment.getApplication())
    /**
     * The same Gson parses the JSON fixtures and is handed to the storages, so fixtures go through
     * the field mapping the app uses.
     */
    private val gson = `RestModule_ProvideGson$app_releaseFactory`.`proxyProvideGson$app_release`(RestModule())
    /**
     * This config is passed into every account manager, so removeAccount can reset its counter, as
     * the end of the first test checks.
     */
    private val unread = `UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory`
            .`proxyProvideUnreadMessagesConfig$app_release`(UnreadChatNotificationModule(), prefs)

    /**
     * A new manager is built on each call, so every check reads what was stored rather than
     * in-memory state.
     */
    private fun accountManager() = `AccountManagerModule_ProvideAccountManager$app_releaseFactory`
            .`proxyProvideAccountManager$app_release`(AccountManagerModule(), prefs, unread, gson)

    private fun currencies(): CurrenciesManager = `CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory`
            .`proxyProvideCurrenciesManager$app_release`(CurrenciesModule(), prefs)

    private fun appIdStorage(): AppIdStorage = `AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory`
            .`proxyProvideAppIdStorage$app_release`(AppIdStorageModule(), prefs)

    @Test
    fun accountAndTokensSurviveUntilLogout() {
        // Fresh preferences hold no account.
        assertFalse(accountManager().isAccountExist())
        accountManager().storeToken("access", "refresh")
        accountManager().storeAccount(gson.fromJson("""{"id":7,"firstName":"Ann"}""", Account::class.java))
        // The parsed account has no email; the email seen after restoring comes from this call.
        accountManager().setAccountEmail("ann@example.com")
        // Counts are kept per chat: two for c1 and one for c2 give a total of 3.
        unread.increaseCounter("c1")
        unread.increaseCounter("c1")
        unread.increaseCounter("c2")
        assertEquals(3, unread.unreadCounter)

        val restored = accountManager()
        assertTrue(restored.isTokenExist())
        assertEquals("refresh", restored.restoreRefreshToken())
        assertEquals("ann@example.com", restored.restoreAccount()!!.email)
        // Removing c1 drops both of its counts and leaves c2's single one: 3 - 2 = 1.
        unread.removeUnreadChat("c1")
        assertEquals(1, unread.unreadCounter)

        // Logging out clears the tokens and the account for every later manager, and brings the
        // unread total back to 0.
        restored.removeAccount()
        assertFalse(accountManager().isAccountExist() || accountManager().isTokenExist())
        assertEquals(0, unread.unreadCounter)
    }

    @Test
    fun appConfigAndCurrenciesComeBackFromPreferences() {
        // The storage gets its own currencies manager. The manager built later from the same
        // preferences sees the currencies stored here.
        val storage = `AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory`
                .`proxyProvideAppConfigStorage$app_release`(AppConfigStorageModule(), prefs, gson, currencies())
        // Empty preferences give no valid config.
        assertFalse(storage.isValid())
        // timeOffsetInHours 2 comes back as timeOffset 2, and timeFormat "1" comes back as
        // TimeFormat.HOURS_24.
        storage.store(gson.fromJson("""{"isAuthPopupEnable":true,"timeOffsetInHours":2,"sessions":[],
            "currencies":[{"id":4,"symbolNative":"$","code":"USD"},{"id":9,"symbolNative":"€","code":"EUR"}],
            "appBrand":{"imageName":"logo.png"},"settings":{},"shipmentProviders":[],"isKramer":false,
            "isPrivate":true,"appPopups":[],"businessSocialAccounts":[],"timeFormat":"1"}""", AppConfig::class.java))

        val restored = `AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory`
                .`proxyProvideAppConfigStorage$app_release`(AppConfigStorageModule(), prefs, gson, currencies())
        assertTrue(restored.isValid() && restored.isPrivateApp && restored.isAuthPopupEnable)
        assertEquals("logo.png", restored.appBrand.imageName)
        assertEquals(TimeFormat.HOURS_24, restored.timeFormat)
        assertEquals(2, restored.timeOffset)
        assertEquals(listOf("USD", "EUR"), restored.availableCurrencies.map { it.code })

        // Built after the store, so it reads the two stored currencies: id 4 (USD) at position 0
        // and id 9 (EUR) at position 1.
        val currencies = currencies()
        assertEquals("EUR", currencies.findById(9).code)
        // Id 5 is not stored, and the lookup answers with USD, the currency at position 0.
        assertEquals("USD", currencies.findById(5).code)
        // toZeroId maps a currency id to its list position (9 to 1), and toCurrencyId maps a
        // position back to its id (0 to 4).
        assertEquals(1, currencies.toZeroId(9))
        assertEquals(4, currencies.toCurrencyId(0))
        assertEquals(listOf("USD", "EUR"), currencies.currencyCodes())
    }

    @Test
    fun menuConfigFindsItemsByTypeAndId() {
        val storage = `MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory`
                .`proxyProvideMenuConfigStorage$app_release`(MenuConfigStorageModule(), prefs, gson)
        // Menu items are typed by string codes: "1" is the Shop item with id 11 and "8" is Events
        // with id 12, as the lookups below confirm. No CHAT item is present.
        storage.store(gson.fromJson("""{"navigationMenuItems":[{"type":"1","name":"Shop","itemId":11},
            {"type":"8","name":"Events","itemId":12}],"menuType":"0","appColors":["#112233","#445566"]}""", MenuConfig::class.java))

        val restored = `MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory`
                .`proxyProvideMenuConfigStorage$app_release`(MenuConfigStorageModule(), prefs, gson)
        assertTrue(restored.isValid() && restored.menuConfig.isShopAvailable())
        assertEquals("Events", restored.findNavigationItemTitleByType(MenuType.EVENTS))
        assertEquals("Shop", restored.findNavigationItemTitleById(11))
        // A type with no item gives null rather than an error.
        assertNull(restored.findNavigationItemId(MenuType.CHAT))
    }

    @Test
    fun appIdPopupsAndLikesAreKept() {
        assertFalse(appIdStorage().isStored())
        appIdStorage().store(7018)
        assertTrue(appIdStorage().isStored() && appIdStorage().appId == 7018)

        val marketing = MarketingPopupConfig(prefs)
        // Four increments leave the rate counter short and the fifth reaches it, so the limit is
        // reached at exactly five.
        repeat(4) { marketing.incrementTillRateCounter() }
        // A new config over the same preferences is read each time, which proves the counter is
        // stored.
        assertFalse(MarketingPopupConfig(prefs).isCounterForRateReached)
        marketing.incrementTillRateCounter()
        assertTrue(MarketingPopupConfig(prefs).isCounterForRateReached)
        marketing.clearTillRateCounter()
        marketing.setIsRatedTrue()
        // Clearing the counter brings it below the limit again, while the rated flag stays set.
        assertTrue(MarketingPopupConfig(prefs).isRated && !marketing.isCounterForRateReached)
        // Share durations add up: 1500 + 500 = 2000.
        marketing.increaseTillShareDuration(1500L)
        marketing.increaseTillShareDuration(500L)
        assertEquals(2000L, MarketingPopupConfig(prefs).tillShareSessionDuration())

        val likes = LikesConterSharePrefStorage(prefs, gson)
        likes.store(FeedModelMock(3, 42))
        assertEquals(42, LikesConterSharePrefStorage(prefs, gson).getCount()!!.likesCount)
        // After clearing, getCount gives null rather than a zero count.
        likes.clearStorage()
        assertNull(likes.getCount())
    }
}
