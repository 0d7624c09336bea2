/*
 * Turns a Retrofit instance into an AddonApi by calling providesAddonApi$app_release on the held
 * ServerApiModule, and refuses a null result. Retrofit comes from retrofitProvider when get()
 * runs, or from the caller in the static proxy.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory implements Factory<AddonApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call asks the provider for Retrofit and then calls the module, with no caching between
   * calls. A null AddonApi throws NullPointerException with the message below.
   */
  @Override
  public AddonApi get() {
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null rule as get() to a Retrofit that is already built.
   */
  public static AddonApi proxyProvidesAddonApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
