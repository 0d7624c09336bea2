/*
 * Supplies the RefreshTokenApi by passing a Retrofit instance to
 * providesRefreshTokenApi$app_release on the held ServerApiModule, and refuses a null result. The
 * instance get() pulls Retrofit from retrofitProvider when called. The static proxy takes a
 * Retrofit the caller already has and applies the same check.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call reaches the provider and then the module again, keeping nothing. A null
   * RefreshTokenApi throws NullPointerException with the message below.
   */
  @Override
  public RefreshTokenApi get() {
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null rule as get().
   */
  public static RefreshTokenApi proxyProvidesRefreshTokenApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
