/*
 * Builds an ImageDownloader by giving a Picasso instance to provideImageDownloader$app_release on
 * the held RestModule, and refuses a null result. get() takes Picasso from its provider when it is
 * called, while the static proxy uses a Picasso the caller already has.
 */
package com.ralvevex.app7018.component.module;

import com.ralvevex.app7018.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  /**
   * This provider is read on every get() and never stored, so it alone decides whether Picasso is
   * shared or new.
   */
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Returns the module's result unchanged, and a null from the module makes checkNotNull throw
   * NullPointerException with the message below.
   */
  @Override
  public ImageDownloader get() {
    return Preconditions.checkNotNull(
        module.provideImageDownloader$app_release(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(RestModule module,
      Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /**
   * Applies the same null rule as get() but does no provider lookup.
   */
  public static ImageDownloader proxyProvideImageDownloader$app_release(RestModule instance,
      Picasso picasso) {
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
