/*
 * Builds a MenuConfigStorage for injection. Each get() takes SharedPreferences and then Gson from
 * their providers and passes both to the module's provideMenuConfigStorage$app_release method. No
 * instance is kept, so every get() calls the module again. A null result makes
 * Preconditions.checkNotNull throw NullPointerException with the given message.
 */
package com.ralvevex.app7018.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7018.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory
    implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds the two providers without calling them, so neither dependency is resolved until a
   * MenuConfigStorage is requested.
   */
  public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    // The arguments are evaluated left to right. A failure in the SharedPreferences provider means
    // Gson is never fetched and the module is not called.
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
        module, sharedPreferencesProvider, gsonProvider);
  }

  /** Proxies {@link MenuConfigStorageModule#provideMenuConfigStorage$app_release} */
  public static MenuConfigStorage proxyProvideMenuConfigStorage$app_release(
      MenuConfigStorageModule instance, SharedPreferences sharedPreferences, Gson gson) {
    // Skips both providers and passes caller-held values, with the same non-null check.
    return Preconditions.checkNotNull(
        instance.provideMenuConfigStorage$app_release(sharedPreferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
