/*
 * Dagger module providing a single AppIdStorage per component, backed by the graph's shared
 * preferences.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.AppIdStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppIdStorageModule {

    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage = AppIdStorage(sharedPreferences)
}
