/*
 * Mutable account preferences read from JSON and parcelable, so they can be edited and passed
 * between components.
 */
package com.ralvevex.app7018.model.account

import android.os.Parcelable
import com.ralvevex.app7018.model.settings.AccountLanguage
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Defaults are notifications off, no language and currency id 0.
 */
@Parcelize
data class AccountSettings(
    @SerializedName("showNotifications")
    var showNotifications: Boolean = false,
    @SerializedName("language")
    var language: AccountLanguage? = null,
    @SerializedName("currencyId")
    var currencyId: Int = 0
) : Parcelable
