/*
 * Supplies the app-wide MarketingPopupConfig, built on the injected SharedPreferences; @Singleton
 * means every injection point in the component shares one instance.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences

import com.ralvevex.app7018.component.stat.MarketingPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MarketingPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): MarketingPopupConfig {
        return MarketingPopupConfig(sharedPreferences)
    }
}
