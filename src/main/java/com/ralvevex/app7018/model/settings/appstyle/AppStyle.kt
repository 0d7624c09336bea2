/*
 * Holds the template type for each app section, read from JSON by Gson; login uses its own
 * template type, unlike the other five sections.
 */
package com.ralvevex.app7018.model.settings.appstyle

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys to the SerializedName values, not to the property names, so properties
 * can be renamed without changing parsing.
 */
data class AppStyle(
        @SerializedName("feed") val feedTemplateType: TemplateType,
        @SerializedName("shop") val shopTemplateType: TemplateType,
        @SerializedName("gallery") val galleryTemplateType: TemplateType,
        @SerializedName("booking") val bookingTemplateType: TemplateType,
        @SerializedName("main") val mainTemplateType: TemplateType,
        @SerializedName("login") val loginTemplateType: PrivateLoginTemplateType)
