/*
 * Builds an AccountManager for injection. Each get() takes SharedPreferences, UnreadMessagesConfig
 * and Gson from their providers in that order, passes them to the module's
 * provideAccountManager$app_release method and returns the result. Nothing is cached here, so
 * every get() calls the module again. Preconditions.checkNotNull rejects a null result by throwing
 * NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.component.AccountManager;
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores references. No provider is asked for a value until get() runs, so the dependencies
   * come into being when an AccountManager is requested, not when this factory is built.
   */
  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    // The arguments are evaluated left to right, so if any provider throws, the module method is
    // never reached.
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(
            sharedPreferencesProvider.get(),
            unreadMessagesConfigProvider.get(),
            gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static alternative to the constructor that takes the same four arguments in the same order.
   */
  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(
        module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /** Proxies {@link AccountManagerModule#provideAccountManager$app_release} */
  public static AccountManager proxyProvideAccountManager$app_release(
      AccountManagerModule instance,
      SharedPreferences sharedPreferences,
      UnreadMessagesConfig unreadMessagesConfig,
      Gson gson) {
    // Skips the providers because the caller passes values it already holds. The same non-null
    // rule applies.
    return Preconditions.checkNotNull(
        instance.provideAccountManager$app_release(sharedPreferences, unreadMessagesConfig, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
