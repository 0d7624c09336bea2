/*
 * Builds a CurrenciesManager for injection. Each get() takes SharedPreferences from its provider
 * and passes it to the module's provideCurrenciesManager$app_release method. The factory caches
 * nothing, so each request calls the module again. A null result makes Preconditions.checkNotNull
 * throw NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory
    implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the provider without calling it, so SharedPreferences is resolved only when a
   * CurrenciesManager is requested.
   */
  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // If the provider throws, the module method is never called.
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(
        module, sharedPreferencesProvider);
  }

  /** Proxies {@link CurrenciesModule#provideCurrenciesManager$app_release} */
  public static CurrenciesManager proxyProvideCurrenciesManager$app_release(
      CurrenciesModule instance, SharedPreferences sharedPreferences) {
    // Takes a ready SharedPreferences in place of the provider and keeps the same non-null check.
    return Preconditions.checkNotNull(
        instance.provideCurrenciesManager$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
