/*
 * Supplies the MyAccountApi by giving a Retrofit instance to providesMyAccountApi$app_release on
 * the held ServerApiModule, and rejects a null result. get() fetches Retrofit through its provider
 * when called, while the static proxy works on a Retrofit passed in.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is looked up before the module runs, on every call. If the module returns null,
   * checkNotNull throws NullPointerException with the message below.
   */
  @Override
  public MyAccountApi get() {
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only builds the factory, and no provider is touched yet.
   */
  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  public static MyAccountApi proxyProvidesMyAccountApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
