/*
 * Looks up AccountLanguage values by short name or by numeric code, and falls back to the first
 * constant when nothing matches.
 */
@file:JvmName("LanguageUtilsKt")

package com.ralvevex.app7018.util

import com.ralvevex.app7018.model.settings.AccountLanguage
import java.util.EnumSet

/**
 * EnumSet iterates in declaration order, so this list follows the enum order.
 */
val languageCodes: List<AccountLanguage> = EnumSet.allOf(AccountLanguage::class.java).toList()

/**
 * An empty languages list throws here, because the fallback reads element 0.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage
        = languages.find { shortName == it.languageShortName } ?: languages[0]

fun getLanguageById(languageId: Int): AccountLanguage {
    val languages = AccountLanguage.values()
    return languages.find { languageId == it.languageCode } ?: languages[0]
}
