/*
 * Persists one AppConfig as separate JSON strings in SharedPreferences, one key per field, and
 * reads them back through properties that deserialize on first access and cache the result.
 * store() writes every key, passes the currencies to CurrenciesManager, then clears all cached
 * values so the next read parses the new data. disposeCache() clears the same caches without
 * writing. Each property getter depends on store() having run at least once; most non-null
 * properties throw if their key is absent.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.model.about.SocialLink
import com.ralvevex.app7018.model.about.TermsOfUse
import com.ralvevex.app7018.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7018.model.settings.AppPopup
import com.ralvevex.app7018.model.settings.AppSettings
import com.ralvevex.app7018.model.settings.BookingConfig
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.settings.appbrand.AppBrand
import com.ralvevex.app7018.model.settings.appconfig.AppConfig
import com.ralvevex.app7018.model.settings.appstyle.AppStyle
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7018.model.tool.CurrenciesManager
import com.ralvevex.app7018.util.ListParameterizedType
import com.ralvevex.app7018.util.ResettableLazyManager
import com.ralvevex.app7018.util.resettableLazy
import com.google.gson.Gson

/**
 * Stores through the injected Gson and SharedPreferences, so any other code writing the same keys
 * changes what these getters return after the next cache reset.
 */
class AppConfigStorageModuleProvideAppConfigStorageClosure internal constructor(
    private val currenciesManager: CurrenciesManager,
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences
) : AppConfigStorage {

    companion object {

        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"

        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"

        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
    }

    /**
     * Every resettableLazy property below registers with this manager, so one reset() drops all
     * cached values together.
     */
    private val resettableLazyManager = ResettableLazyManager()

    /**
     * Reads preferences directly instead of the cached appBrand and appSettings, so it returns
     * false rather than throwing when either key is missing.
     */
    override fun isValid(): Boolean {
        val isValid = (restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java) != null
            && restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java) != null)
        return isValid
    }

    override fun store(appConfig: AppConfig) {
        // The schedule JSON bundles the offset with the daily schedules, so the offset is written
        // here and again under TIME_OFFSET_PREF.
        storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules), SHOP_SCHEDULE_PREF)
        storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
        storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
        storeJsonObject(appConfig.isAuthPopupEnable, AUTH_POPUP_PREF)
        storeJsonObject(appConfig.isKramerApp, KRAMER_APP_PREF)
        storeJsonObject(appConfig.isPrivate, PRIVATE_APP_PREF)
        storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
        storeJsonObject(appConfig.brand, APP_BRAND_PREF)
        storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
        storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
        storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
        storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
        storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
        storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
        // A null field is written as the JSON text "null", which Gson reads back as null; the
        // matching !! getter then throws just as if the key were missing.
        storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
        storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)

        // Runs after every preference write, so the manager and availableCurrencies see the same
        // list once the cache is reset.
        currenciesManager.store(appConfig.currencies)

        // Must come last: resetting earlier would let a read cache values from before the writes
        // above.
        resettableLazyManager.reset()
    }

    /**
     * The stored JSON is untouched; the next access of each property re-parses its key.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
    }

    /**
     * Each call commits its own edit, so store() makes sixteen separate commits rather than one
     * atomic update.
     */
    private fun storeJsonObject(src: Any?, key: String) {
        val appConfigJson = gson.toJson(src)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getters see new values right after store() returns.
        sharedPreferences
            .edit()
            .putString(key, appConfigJson)
            .apply()
    }

    /**
     * A missing key gives a null string, and Gson returns null for null input, so the result is
     * null rather than an exception.
     */
    private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
        val jsonObject = sharedPreferences.getString(key, null)
        return gson.fromJson(jsonObject, classOfT)
    }

    // Gson yields null for a missing (empty) entry
    private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
        // A missing key yields null here, and each list property below then falls back to an empty
        // list.
        val jsonObject = sharedPreferences.getString(key, "")
        return gson.fromJson(jsonObject, ListParameterizedType(classOfT))
    }

    /**
     * Throws NullPointerException if store() has never run or the file name was stored as null.
     */
    override val termsOfUserFileName: String by resettableLazy(resettableLazyManager) {
        restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
    }

    /**
     * Copies the parsed entries into a new ArrayList, so a missing key gives an empty list instead
     * of null; the three list properties below follow the same pattern.
     */
    override val deliveryProviders: List<DeliveryProvider> by resettableLazy(resettableLazyManager) {
        ArrayList<DeliveryProvider>().apply {
            restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)?.run {
                this@apply.addAll(this)
            }
        }
    }

    override val appPopups: List<AppPopup> by resettableLazy(resettableLazyManager) {
        ArrayList<AppPopup>().apply {
            restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)?.run {
                this@apply.addAll(this)
            }
        }
    }

    override val socialLinks: List<SocialLink> by resettableLazy(resettableLazyManager) {
        ArrayList<SocialLink>().apply {
            restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)?.run {
                this@apply.addAll(this)
            }
        }
    }

    override val availableCurrencies: List<Currency> by resettableLazy(resettableLazyManager) {
        ArrayList<Currency>().apply {
            restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)?.run {
                this@apply.addAll(this)
            }
        }
    }

    /**
     * Unlike the other object properties this one stays nullable, so a missing schedule returns
     * null instead of throwing.
     */
    override val shopSchedule: ShopSchedule? by resettableLazy(resettableLazyManager) {
        restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
    }

    /**
     * appStyle, appSettings, termsOfUse, bookingConfig and timeFormat below use the same !! read
     * and throw when their key is absent.
     */
    override val appBrand: AppBrand by resettableLazy(resettableLazyManager) {
        restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
    }

    override val appStyle: AppStyle by resettableLazy(resettableLazyManager) {
        restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
    }

    override val appSettings: AppSettings by resettableLazy(resettableLazyManager) {
        restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
    }

    override val termsOfUse: TermsOfUse by resettableLazy(resettableLazyManager) {
        restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
    }

    override val bookingConfig: BookingConfig by resettableLazy(resettableLazyManager) {
        restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
    }

    /**
     * A missing key means false; the two flags below follow the same default.
     */
    override val isAuthPopupEnable: Boolean by resettableLazy(resettableLazyManager) {
        restoreJsonObject(AUTH_POPUP_PREF, Boolean::class.java) ?: false
    }

    override val isKramerApp: Boolean by resettableLazy(resettableLazyManager) {
        restoreJsonObject(KRAMER_APP_PREF, Boolean::class.java) ?: false
    }

    override val isPrivateApp: Boolean by resettableLazy(resettableLazyManager) {
        restoreJsonObject(PRIVATE_APP_PREF, Boolean::class.java) ?: false
    }

    /**
     * Read from its own key rather than from shopSchedule, and throws if store() has not written
     * it.
     */
    override val timeOffset: Int by resettableLazy(resettableLazyManager) {
        restoreJsonObject(TIME_OFFSET_PREF, Int::class.java)!!
    }

    override val timeFormat: TimeFormat by resettableLazy(resettableLazyManager) {
        restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
    }
}
