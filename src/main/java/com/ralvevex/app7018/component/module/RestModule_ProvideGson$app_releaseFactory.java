/*
 * Supplies a Gson instance to Dagger's object graph by calling RestModule's provider method on
 * each get() and rejecting null. The static proxy offers the same call for a caller that already
 * holds a RestModule.
 */
package com.ralvevex.app7018.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // The module is asked on every call, and this factory caches nothing; a null Gson throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGson$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }

  /** Proxies {@link RestModule#provideGson$app_release()}. */
  public static Gson proxyProvideGson$app_release(RestModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
