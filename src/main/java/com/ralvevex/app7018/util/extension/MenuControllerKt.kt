package com.ralvevex.app7018.util.extension

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.Currency

// Falls back to the first available currency when the current one is not offered
fun MenuController.currentCurrency(): Currency {
    val currencies = appConfigStorage.availableCurrencies
    val currency = currency
    val containsCurrency = currencies.any { it.id == currency.id }
    return if (containsCurrency) currency else currencies[0]
}
