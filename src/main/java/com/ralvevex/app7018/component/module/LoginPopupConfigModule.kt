/*
 * Dagger module providing one LoginPopupConfig per component, built from the graph's shared
 * preferences.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.component.stat.LoginPopupConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoginPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): LoginPopupConfig = LoginPopupConfig(sharedPreferences)
}
