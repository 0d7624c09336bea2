/*
 * Dagger module providing one AccountManager per component, built from the shared preferences,
 * unread-message config and Gson already in the graph; @Singleton makes every injection point
 * within that component share the same instance.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AccountManagerModule {

    @Provides
    @Singleton
    internal fun provideAccountManager(
        sharedPreferences: SharedPreferences,
        unreadMessagesConfig: UnreadMessagesConfig,
        gson: Gson
    ): AccountManager = AccountManager(sharedPreferences, unreadMessagesConfig, gson)
}
