/*
 * Read access to the app configuration: branding, style, settings, currencies, popups, social
 * links, delivery providers, booking, terms of use, the shop schedule and time handling. Beside
 * the values, it can report whether the stored data is valid, store a freshly fetched AppConfig,
 * and drop cached values. shopSchedule is the only value declared nullable, so callers must handle
 * its absence.
 */
package com.ralvevex.app7018.component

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

interface AppConfigStorage {
    val termsOfUserFileName: String
    val deliveryProviders: List<DeliveryProvider>
    val appPopups: List<AppPopup>
    val socialLinks: List<SocialLink>
    val availableCurrencies: List<Currency>
    val shopSchedule: ShopSchedule?
    val appBrand: AppBrand
    val appStyle: AppStyle
    val appSettings: AppSettings
    val termsOfUse: TermsOfUse
    val bookingConfig: BookingConfig
    val isAuthPopupEnable: Boolean
    val isKramerApp: Boolean
    val isPrivateApp: Boolean
    val timeOffset: Int
    val timeFormat: TimeFormat

    fun isValid(): Boolean

    fun store(appConfig: AppConfig)

    fun disposeCache()
}
