/*
 * Supplies the AppConfigApi by passing a Retrofit instance to providesAppConfigApi$app_release on
 * the held ServerApiModule. A null result becomes an exception instead of being returned, and both
 * the provider-based get() and the static proxy go through that check.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is asked for again from its provider on every call, so reuse of one Retrofit depends
   * on that provider. A null from the module throws NullPointerException.
   */
  @Override
  public AppConfigApi get() {
    return Preconditions.checkNotNull(
        module.providesAppConfigApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, and nothing is resolved until get() runs.
   */
  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  public static AppConfigApi proxyProvidesAppConfigApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAppConfigApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
