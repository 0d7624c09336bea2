/*
 * Builds an AppIdStorage for injection by taking SharedPreferences from its provider on each get()
 * and handing it to the module's provideAppIdStorage$app_release method. No result is cached, so
 * each get() calls the module again. A null result makes Preconditions.checkNotNull throw
 * NullPointerException with the given message. create is a static shortcut for the constructor.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory
    implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(
      AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {
    // The provider is consulted here, not in the constructor, so the SharedPreferences value is
    // fetched fresh for each request.
    return Preconditions.checkNotNull(
        module.provideAppIdStorage$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(
      AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(
        module, sharedPreferencesProvider);
  }

  /** Proxies {@link AppIdStorageModule#provideAppIdStorage$app_release} */
  public static AppIdStorage proxyProvideAppIdStorage$app_release(
      AppIdStorageModule instance, SharedPreferences sharedPreferences) {
    // Takes an explicit SharedPreferences instead of a provider and applies the same non-null
    // check.
    return Preconditions.checkNotNull(
        instance.provideAppIdStorage$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
