/*
 * Builds a NotificationHandler for injection from six dependencies. On each get(), the factory
 * asks the Context, AccountManager, MenuConfigStorage, AppConfigStorage, Gson and
 * UnreadMessagesConfig providers in that order and passes all six values to the module's
 * provideNotificationHandler$app_release method. The factory keeps no built handler, so every
 * get() repeats all six provider calls and the module call. A null result makes
 * Preconditions.checkNotNull throw NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.Context;

import com.ralvevex.app7018.component.AccountManager;
import com.ralvevex.app7018.component.AppConfigStorage;
import com.ralvevex.app7018.component.MenuConfigStorage;
import com.ralvevex.app7018.component.notification.NotificationHandler;
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
    implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  /**
   * Stores references only. None of the six providers is called here, so building this factory
   * triggers no dependency creation.
   */
  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Java evaluates the six arguments left to right. If, say, the fourth provider throws, the
    // Gson and UnreadMessagesConfig providers are not called and the module is never reached.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(
            contextProvider.get(),
            accountManagerProvider.get(),
            menuConfigStorageProvider.get(),
            appConfigStorageProvider.get(),
            gsonProvider.get(),
            unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static alternative to the constructor. Its parameters must be given in the same order as the
   * constructor's, because both list the providers in that sequence.
   */
  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
      create(
          NotificationHandlerModule module,
          Provider<Context> contextProvider,
          Provider<AccountManager> accountManagerProvider,
          Provider<MenuConfigStorage> menuConfigStorageProvider,
          Provider<AppConfigStorage> appConfigStorageProvider,
          Provider<Gson> gsonProvider,
          Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
        module,
        contextProvider,
        accountManagerProvider,
        menuConfigStorageProvider,
        appConfigStorageProvider,
        gsonProvider,
        unreadMessagesConfigProvider);
  }

  /** Proxies {@link NotificationHandlerModule#provideNotificationHandler$app_release} */
  public static NotificationHandler proxyProvideNotificationHandler$app_release(
      NotificationHandlerModule instance,
      Context applicationContext,
      AccountManager accountManager,
      MenuConfigStorage menuConfigStorage,
      AppConfigStorage appConfigStorage,
      Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // The caller supplies all six values directly, so no provider is consulted. The first
    // parameter is passed through as the Context argument, and the same non-null rule applies to
    // the result.
    return Preconditions.checkNotNull(
        instance.provideNotificationHandler$app_release(
            applicationContext,
            accountManager,
            menuConfigStorage,
            appConfigStorage,
            gson,
            unreadMessagesConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
