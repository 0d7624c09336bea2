/*
 * Builds the OkHttpClient from an AccountManager, an AppIdStorage and an OkHttp Cache by calling
 * provideOkHttpClient$app_release on the held RestModule, and refuses a null result. The three
 * inputs come from providers when get() runs, or straight from the caller in the static proxy. How
 * they shape the client is decided inside the module, not here.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.AppIdStorage;
import com.ralvevex.app7018.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Java evaluates arguments left to right, so the account manager, app id storage and cache
   * providers are asked in that order, all before the module runs. An exception from one provider
   * stops the later ones. A null client throws NullPointerException.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider, Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /**
   * Applies the same check as get(), with all three inputs supplied by the caller.
   */
  public static OkHttpClient proxyProvideOkHttpClient$app_release(RestModule instance,
      AccountManager accountManager, AppIdStorage appIdStorage, Cache cache) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
