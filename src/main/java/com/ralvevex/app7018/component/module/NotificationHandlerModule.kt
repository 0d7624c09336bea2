/*
 * Binds NotificationHandler into the Dagger graph, handing it the context, account manager, both
 * config storages, Gson and the unread-message config, all of which the graph already provides.
 */
package com.ralvevex.app7018.component.module

import android.content.Context

import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.notification.NotificationHandler
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(context: Context, accountManager: AccountManager,
                                            menuConfigStorage: MenuConfigStorage, appConfigStorage: AppConfigStorage,
                                            gson: Gson, unreadMessagesConfig: UnreadMessagesConfig): NotificationHandler {
        // Because of @Singleton, Dagger calls this at most once per component and gives the same
        // handler to every injection point.
        return NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
    }
}
