/*
 * Holds an app's details as read by Gson, binding each property to a JSON key through
 * SerializedName. Only name and email have no Kotlin default. The other values are either nullable
 * strings or TermsOfUse defaulting to null, integers defaulting to zero, or lists starting empty.
 */
package com.ralvevex.app7018.model.about.appdetailsmodel

import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.about.DailySchedule
import com.ralvevex.app7018.model.about.PhoneNumber
import com.ralvevex.app7018.model.about.SocialLink
import com.ralvevex.app7018.model.about.TermsOfUse
import com.google.gson.annotations.SerializedName

/**
 * Three properties differ from their JSON keys: websiteUrl fills webSiteUrl, coverImage fills
 * coverPhoto and businessSocialAccounts fills socialLinks. A property can be renamed without
 * affecting parsing, but editing a key string changes which JSON field fills it.
 */
data class AppDetailsModel(@SerializedName("name") val name: String,
                           @SerializedName("imageName") val imageName: String? = null,
                           @SerializedName("imageIconName") val imageIconName: String? = null,
                           @SerializedName("timeOffsetInHours") val timeOffsetInHours: Int = 0,
                           @SerializedName("dailySchedules") val dailySchedules: ArrayList<DailySchedule> = ArrayList(),
                           @SerializedName("email") val email: String,
                           @SerializedName("description") val description: String? = null,
                           @SerializedName("phoneNumbers") val phoneNumbers: List<PhoneNumber> = ArrayList(),
                           @SerializedName("locations") val locations: List<Location> = ArrayList(),
                           @SerializedName("templateType") val templateType: Int = 0,
                           @SerializedName("websiteUrl") val webSiteUrl: String? = null,
                           @SerializedName("termsOfUse") val termsOfUse: TermsOfUse? = null,
                           @SerializedName("coverImage") val coverPhoto: String? = null,
                           @SerializedName("businessSocialAccounts") val socialLinks: List<SocialLink> = ArrayList())
