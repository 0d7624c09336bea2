/*
 * Builds an AppConfigStorage for injection. Each get() takes SharedPreferences, Gson and
 * CurrenciesManager from their providers in that order and passes them to the module's
 * provideAppConfigStorage$app_release method. Nothing is cached, so repeated get() calls invoke
 * the module again. A null result is rejected by Preconditions.checkNotNull, which throws
 * NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.component.AppConfigStorage;
import com.ralvevex.app7018.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory
    implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  /**
   * Holds the providers without calling them, so the three dependencies are resolved only when
   * get() asks for a storage instance.
   */
  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // Java evaluates these arguments left to right. If one provider throws, the later ones and the
    // module method are not called.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(
            sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
        module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /** Proxies {@link AppConfigStorageModule#provideAppConfigStorage$app_release} */
  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(
      AppConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson,
      CurrenciesManager currenciesManager) {
    // The same call as get(), but with the three values supplied directly by the caller. A null
    // result still fails the check.
    return Preconditions.checkNotNull(
        instance.provideAppConfigStorage$app_release(sharedPreferences, gson, currenciesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
