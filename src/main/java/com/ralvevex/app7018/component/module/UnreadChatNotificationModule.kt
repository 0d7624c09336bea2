package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {
    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(
        sharedPreferences: SharedPreferences
    ): UnreadMessagesConfig =
        UnreadMessagesConfig(sharedPreferences)
}
