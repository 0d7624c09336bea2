/*
 * Delivers the GalleryApi by calling providesGalleryApi$app_release on the held ServerApiModule
 * with a Retrofit instance, and throws if the module returns null. The get() path takes Retrofit
 * from retrofitProvider when called, and the static proxy accepts one directly.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory implements Factory<GalleryApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is kept between calls, so the provider and the module are consulted every time. A null
   * result throws NullPointerException carrying the message below.
   */
  @Override
  public GalleryApi get() {
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Applies the same rule to a Retrofit supplied by the caller.
   */
  public static GalleryApi proxyProvidesGalleryApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
