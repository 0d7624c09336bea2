/*
 * Dagger module providing one CurrenciesManager per component, built on the graph's shared
 * preferences; AppConfigStorageModule consumes it.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.model.tool.CurrenciesManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CurrenciesModule {

    @Provides
    @Singleton
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences): CurrenciesManager = CurrenciesManager(sharedPreferences)
}
