/*
 * Dagger module binding AppConfigStorage as a singleton for the component; the instance is an
 * AppConfigStorageModuleProvideAppConfigStorageClosure built from the currencies manager, Gson and
 * shared preferences, while callers see only the interface.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.model.tool.CurrenciesManager
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    @Provides
    @Singleton
    internal fun provideAppConfigStorage(
        sharedPreferences: SharedPreferences,
        gson: Gson,
        currenciesManager: CurrenciesManager
    ): AppConfigStorage = AppConfigStorageModuleProvideAppConfigStorageClosure(currenciesManager, gson, sharedPreferences)
}
