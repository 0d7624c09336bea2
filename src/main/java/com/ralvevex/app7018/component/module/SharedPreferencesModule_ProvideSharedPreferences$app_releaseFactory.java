/*
 * Supplies SharedPreferences for injection by handing the Application from its provider to the
 * module's provideSharedPreferences$app_release method. The instance-level get() resolves the
 * Application lazily on each call, while the static proxy takes an Application the caller already
 * has; both turn a null result into a NullPointerException.
 */
package com.ralvevex.app7018.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call reaches the module method again, since this factory keeps no result.
    return Preconditions.checkNotNull(module.provideSharedPreferences$app_release(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(module, applicationProvider);
  }

  /**
   * Used when the Application is already at hand, skipping the provider.
   */
  public static SharedPreferences proxyProvideSharedPreferences$app_release(SharedPreferencesModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences$app_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
