/*
 * Holds the app's whole configuration as one record that Gson fills from JSON. It gathers
 * schedules, currencies, branding, style, delivery providers, terms, booking, popups and social
 * links, each nested value coming from its own model class. The annotations tie every property to
 * its JSON key.
 */
package com.ralvevex.app7018.model.settings.appconfig

import com.ralvevex.app7018.model.about.DailySchedule
import com.ralvevex.app7018.model.about.SocialLink
import com.ralvevex.app7018.model.about.TermsOfUse
import com.ralvevex.app7018.model.settings.AppPopup
import com.ralvevex.app7018.model.settings.AppSettings
import com.ralvevex.app7018.model.settings.BookingConfig
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.settings.appbrand.AppBrand
import com.ralvevex.app7018.model.settings.appstyle.AppStyle
import com.ralvevex.app7018.model.settings.appstyle.TimeFormat
import com.ralvevex.app7018.model.settings.deliveryprovider.DeliveryProvider
import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys, such as sessions to dailySchedules,
 * shipmentProviders to deliveryProviders and isKramer to isKramerApp. A property can therefore be
 * renamed without changing what is parsed, as long as its annotation keeps the key. Only appPopups
 * is a var, so it alone can be reassigned after parsing.
 */
data class AppConfig(
        @SerializedName("isAuthPopupEnable")
        val isAuthPopupEnable: Boolean,
        @SerializedName("timeOffsetInHours")
        val timeOffsetInHours: Int,
        @SerializedName("sessions")
        val dailySchedules: List<DailySchedule>,
        @SerializedName("currencies")
        val currencies: List<Currency>,
        @SerializedName("appBrand")
        val brand: AppBrand?,
        @SerializedName("style")
        val appStyle: AppStyle?,
        @SerializedName("settings")
        val settings: AppSettings?,
        @SerializedName("termsOfUseFileName")
        val termsOfUseFileName: String?,
        @SerializedName("shipmentProviders")
        val deliveryProviders: List<DeliveryProvider>,
        @SerializedName("termsOfUse")
        val termsOfUse: TermsOfUse?,
        @SerializedName("bookingSettingsConfig")
        val bookingConfig: BookingConfig?,
        @SerializedName("isKramer")
        val isKramerApp: Boolean,
        @SerializedName("isPrivate")
        val isPrivate: Boolean,
        @SerializedName("appPopups")
        var appPopups: List<AppPopup>,
        @SerializedName("businessSocialAccounts")
        val socialLinks: List<SocialLink>,
        @SerializedName("timeFormat")
        val timeFormat: TimeFormat
)
