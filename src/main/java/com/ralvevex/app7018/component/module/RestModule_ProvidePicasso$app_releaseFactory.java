/*
 * Builds a Picasso instance from a Context and an OkHttpClient by calling
 * providePicasso$app_release on the held RestModule, and refuses a null result. get() resolves
 * both through providers, so asking for Picasso also pulls an OkHttpClient. The static proxy takes
 * both ready made.
 */
package com.ralvevex.app7018.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(RestModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * The Context provider is asked before the OkHttpClient provider because arguments are evaluated
   * left to right. Each call reaches the module again, and a null result throws
   * NullPointerException.
   */
  @Override
  public Picasso get() {
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvidePicasso$app_releaseFactory create(RestModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(module, contextProvider, okHttpClientProvider);
  }

  /**
   * Applies the same null rule as get() with no provider lookups.
   */
  public static Picasso proxyProvidePicasso$app_release(RestModule instance, Context context,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
