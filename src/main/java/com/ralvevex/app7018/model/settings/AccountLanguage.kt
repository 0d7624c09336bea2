/*
 * Lists the account languages, each pairing a numeric code with a short language code and a
 * display name, and maps each to JSON through Gson.
 */
package com.ralvevex.app7018.model.settings

import com.google.gson.annotations.SerializedName

enum class AccountLanguage(val languageCode: Int, val languageShortName: String, val languageFullName: String) {

    /**
     * Gson reads and writes each constant by its annotation string, not by languageCode, so a new
     * constant must keep the two equal; unmatched JSON values read as null.
     */
    @SerializedName("0") ENGLISH(0, "en", "English (English)"),
    @SerializedName("1") HEBREW( 1, "iw", "Hebrew (עברית)"),
    @SerializedName("2") SPANISH(2, "es", "Spanish (Español)"),
    @SerializedName("3") GERMAN(3, "de", "German (Deutsch)"),
    @SerializedName("4") CHINESE(4, "zh", "Chinese (中文)"),
    @SerializedName("5") ARABIC(5, "ar", "Arabic (\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629)"),
    @SerializedName("6") FRENCH(6, "fr", "French (Français)"),
    @SerializedName("7") UKRAINIAN(7, "uk", "Ukrainian (Українська)"),
    @SerializedName("8") POLISH(8, "pl", "Polish (Polski)"),
    @SerializedName("9") RUSSIAN(9, "ru", "Russian (Русский)"),
    @SerializedName("10") ITALIAN(10, "it", "Italian (Italiano)"),
    @SerializedName("11") PORTUGUESE(11, "pt", "Portuguese (Português)"),
    @SerializedName("12") DANISH(12, "da", "Danish (Dansk)")
}
