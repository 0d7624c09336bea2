/*
 * Keeps a list of Currency objects stored as JSON in SharedPreferences, plus an in-memory copy
 * that is read on first use. store rewrites both the stored JSON and the in-memory list, and the
 * lookups translate between currency ids and list positions.
 */
package com.ralvevex.app7018.model.tool

import android.content.SharedPreferences
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.util.ListParameterizedType
import com.google.gson.Gson

class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }

    private val gson = Gson()
    private val currencies: MutableList<Currency> by lazy {
        val currenciesJson = sharedPreferences.getString(CURRENCIES_PREF, null)
        gson.fromJson<List<Currency>?>(currenciesJson, ListParameterizedType(Currency::class.java))?.toMutableList() ?: mutableListOf()
    }

    val isCurrenciesEmpty: Boolean by lazy {
        currencies.isEmpty()
    }

    /**
     * Computed once on first read, so a later store does not change it; first() throws if the list
     * is empty at that moment.
     */
    val default: Currency by lazy {
        currencies.first()
    }

    fun store(newCurrencies: List<Currency>) {
        val currenciesJson = gson.toJson(newCurrencies)
        sharedPreferences.edit().putString(CURRENCIES_PREF, currenciesJson).apply()
        currencies.apply {
            clear()
            addAll(newCurrencies)
        }
    }

    fun currencyCodes(): List<String> = currencies.map { it.code!! }

    fun toZeroId(currencyId: Int): Int {
        // Returns the currency's position, or 0 when no id matches; for example, ids [5, 9] give 1
        // for 9 and 0 for 7.
        return currencies.indexOfFirst { it.id == currencyId }.takeIf { it != -1 } ?: 0
    }

    fun toCurrencyId(zeroId: Int): Int = currencies[zeroId].id

    fun findById(id: Int): Currency {
        return currencies.firstOrNull { it.id == id } ?: default
    }

}
