/*
 * Supplies a ShopApi to the injection graph by taking a Retrofit from its provider and passing it
 * to the module's providesShopApi$app_release method. Both get() and the static proxy reject a
 * null result through Preconditions.checkNotNull, which throws a NullPointerException carrying the
 * given message.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesShopApi$app_releaseFactory implements Factory<ShopApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesShopApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApi get() {
    // Nothing is cached here: every get() asks the provider for a Retrofit and calls the module
    // method again.
    return Preconditions.checkNotNull(module.providesShopApi$app_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesShopApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesShopApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ShopApi proxyProvidesShopApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesShopApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
